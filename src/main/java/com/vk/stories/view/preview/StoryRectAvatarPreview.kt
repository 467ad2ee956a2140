/*
 * Binds exactly as StoryCirclePreview does, adding no behaviour of its own.
 */
package com.vk.stories.view.preview

import android.content.Context

class StoryRectAvatarPreview(context: Context) : StoryCirclePreview(context)
