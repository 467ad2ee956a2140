/*
 * Opens a link found in content.
 */
package com.vk.common.links

import android.content.Context
import android.os.Bundle

/** Opens links found in content. */
object LinkUtils {
    @JvmStatic
    fun openLink(context: Context, url: String?, params: Bundle?): Boolean = url != null && LinkProcessor.open(context, url)
}
