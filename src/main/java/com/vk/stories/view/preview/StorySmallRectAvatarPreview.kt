/*
 * Inherits StoryCirclePreview's name and dimming without any change at all.
 */
package com.vk.stories.view.preview

import android.content.Context

class StorySmallRectAvatarPreview(context: Context) : StoryCirclePreview(context)
