/*
 * Subtype of GalleryState3 built from a MediaStoreEntry that adds nothing to the superclass
 * constructor.
 */
package com.vk.photogallery.dto;

import com.vk.mediastore.system.MediaStoreEntry;

public final class GalleryState5 extends GalleryState3
{
	public GalleryState5(final MediaStoreEntry _entry)
	{
		super(_entry);
	}
}
