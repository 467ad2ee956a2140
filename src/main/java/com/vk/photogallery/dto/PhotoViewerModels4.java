/*
 * Viewer model for a GalleryState5, marked as a PhotoViewer.ModelSource and adding no behaviour of
 * its own.
 */
package com.vk.photogallery.dto;

import com.vk.photoviewer.PhotoViewer;

public final class PhotoViewerModels4 extends PhotoViewerModels3 implements PhotoViewer.ModelSource
{
	public PhotoViewerModels4(final GalleryState5 _state)
	{
		super(_state);
	}
}
