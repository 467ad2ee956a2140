/*
 * A separate type whose binding is StoryCirclePreview's, left unchanged.
 */
package com.vk.stories.view.preview

import android.content.Context

class StoryRectPreview(context: Context) : StoryCirclePreview(context)
