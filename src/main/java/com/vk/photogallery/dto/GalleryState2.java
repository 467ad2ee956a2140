package com.vk.photogallery.dto;

/**
 * A gallery item that the viewer can show: its size and captions.
 */
public abstract class GalleryState2 extends GalleryState
{
	public abstract int getWidth();

	public abstract int getHeight();

	public abstract String getTitle();

	public abstract String getSubtitleText();

	public abstract String getDescription();
}
