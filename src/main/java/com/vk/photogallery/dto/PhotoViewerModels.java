/*
 * Viewer model for a GalleryState6 that also supplies a caption. The subtitle is fixed to an empty
 * string, and the description is read from the state once, at construction.
 */
package com.vk.photogallery.dto;

import com.vk.photoviewer.PhotoViewer;

public final class PhotoViewerModels
	extends PhotoViewerModels3
	implements PhotoViewer.CaptionProvider
{
	private final String subtitle;
	private final String description;

	public PhotoViewerModels(final GalleryState6 _state)
	{
		super(_state);
		subtitle = "";
		description = _state.getDescription();
	}

	@Override
	public String getSubtitle()
	{
		return subtitle;
	}

	@Override
	public String getDescription()
	{
		return description;
	}
}
