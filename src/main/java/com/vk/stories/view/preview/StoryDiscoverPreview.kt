/*
 * Reuses StoryCirclePreview's binding unchanged; only the type is different.
 */
package com.vk.stories.view.preview

import android.content.Context

class StoryDiscoverPreview(context: Context) : StoryCirclePreview(context)
