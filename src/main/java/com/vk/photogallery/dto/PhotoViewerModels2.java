/*
 * Viewer model over a GalleryState2, marked as a PhotoViewer.ModelSource and adding no behaviour
 * of its own.
 */
package com.vk.photogallery.dto;

import com.vk.photoviewer.PhotoViewer;

public final class PhotoViewerModels2 extends PhotoViewerModels3 implements PhotoViewer.ModelSource
{
	public PhotoViewerModels2(final GalleryState2 _state)
	{
		super(_state);
	}
}
