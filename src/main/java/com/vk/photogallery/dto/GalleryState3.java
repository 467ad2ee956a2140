/*
 * Answers the viewer's size and caption queries from a media-store entry. The title is the path's
 * last segment and the description the whole path, both null without a path; the subtitle is
 * empty.
 */
package com.vk.photogallery.dto;

import com.vk.mediastore.system.MediaStoreEntry;

/**
 * A gallery item for a device media-store entry, titled by its file name.
 */
public abstract class GalleryState3 extends GalleryState2
{
	private final MediaStoreEntry entry;

	public GalleryState3(MediaStoreEntry entry)
	{
		this.entry = entry;
	}

	@Override public int getWidth()
	{
		return entry.getWidth();
	}

	@Override public int getHeight()
	{
		return entry.getHeight();
	}

	@Override public String getTitle()
	{
		return entry.getPath() == null ? null : entry.getPath().getLastPathSegment();
	}

	@Override public String getSubtitleText()
	{
		return "";
	}

	@Override public String getDescription()
	{
		return entry.getPath() == null ? null : entry.getPath().getPath();
	}
}
