/*
 * Same binding as StoryCirclePreview; this subclass adds nothing else.
 */
package com.vk.stories.view.preview

import android.content.Context

class StoryTallRectAvatarPreview(context: Context) : StoryCirclePreview(context)
