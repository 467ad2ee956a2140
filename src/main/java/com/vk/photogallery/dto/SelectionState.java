/*
 * Immutable holder that pairs a primary GalleryState2 and a secondary GalleryState with an int
 * index; it only stores and returns the three values given to its constructor.
 */
package com.vk.photogallery.dto;

final class SelectionState
{
	private final GalleryState2 primaryState;
	private final GalleryState secondaryState;
	private final int index;

	public SelectionState(final GalleryState2 _primaryState, final GalleryState _secondaryState, final int _index)
	{
		primaryState = _primaryState;
		secondaryState = _secondaryState;
		index = _index;
	}

	public final GalleryState getSecondaryState()
	{
		return secondaryState;
	}

	public final GalleryState2 getPrimaryState()
	{
		return primaryState;
	}

	public final int getIndex()
	{
		return index;
	}
}
