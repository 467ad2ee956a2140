/*
 * Holds one immutable media-store row: its content Uri, whether it is a video, and its width and
 * height, all set once in the constructor.
 */
package com.vk.mediastore.system;

import android.net.Uri;

/**
 * A photo or video row of the device media store.
 */
public class MediaStoreEntry
{
	private final Uri path;
	private final boolean video;
	private final int width;
	private final int height;

	public MediaStoreEntry(Uri path, boolean video, int width, int height)
	{
		this.path = path;
		this.video = video;
		this.width = width;
		this.height = height;
	}

	public Uri getPath()
	{
		return path;
	}

	public boolean isVideo()
	{
		return video;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}
}
