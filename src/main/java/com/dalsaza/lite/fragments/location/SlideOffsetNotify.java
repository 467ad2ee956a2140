/*
 * Callback interface that receives a float slide offset value.
 */
package com.dalsaza.lite.fragments.location;

public interface SlideOffsetNotify
{
    void onSlideOffset(float slideOffset);
}
