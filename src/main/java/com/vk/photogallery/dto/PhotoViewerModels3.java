/*
 * Base viewer model that adapts a gallery state to PhotoViewer.ViewerModel by forwarding size,
 * title and subtitle to it on each call. getTexts lists the subtitle and then the title and drops
 * whichever is null, so it holds zero to two entries. Fill-screen behaviour comes from the
 * interface default.
 */
package com.vk.photogallery.dto;

import com.vk.photoviewer.PhotoViewer;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class PhotoViewerModels3 implements PhotoViewer.ViewerModel
{
	private final GalleryState2 state;

	public PhotoViewerModels3(final GalleryState2 _state)
	{
		state = _state;
	}

	@Override
	public int getHeight()
	{
		return state.getHeight();
	}

	@Override
	public int getWidth()
	{
		return state.getWidth();
	}

	@Override
	public String getTitle()
	{
		return state.getTitle();
	}

	@Override
	public String getSubtitleText()
	{
		return state.getSubtitleText();
	}

	@Override
	public List<String> getTexts()
	{
		return CollectionsKt.listOfNotNull(getSubtitleText(), getTitle());
	}

	@Override
	public boolean shouldFillScreen()
	{
		return PhotoViewer.ViewerModel.DefaultImpls.shouldFillScreen(this);
	}
}
