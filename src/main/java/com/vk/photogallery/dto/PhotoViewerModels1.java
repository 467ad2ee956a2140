/*
 * Viewer model for a GalleryState7, exposed as a PhotoViewer.StateProvider; every shown model
 * value comes from the base class.
 */
package com.vk.photogallery.dto;

import com.vk.photoviewer.PhotoViewer;

public final class PhotoViewerModels1 extends PhotoViewerModels3 implements PhotoViewer.StateProvider
{
	public PhotoViewerModels1(final GalleryState7 _state)
	{
		super(_state);
		_state.getDescription();
	}
}
