/*
 * Contract for showing a context menu for a child view at given x, y coordinates, with a boolean
 * result.
 */
package com.vk.photoviewer;

import android.view.View;

public interface ContextMenuListener
{
	public abstract boolean showContextMenuForChild(View child, float x, float y);
}
