/*
 * Callback pair signalling when text editing begins and ends.
 */
package com.vk.stories.clickable.views;

public interface StoryGradientEditTextListener {

    void onEditingFinished();

    void onEditingStarted();
}
