/*
 * Function object that ignores the given activity and always returns null.
 */
package com.vk.search.fragment

import android.app.Activity

object NullActivityHandler : (Activity?) -> Void? {
    override fun invoke(activity: Activity?): Void? {
        return null
    }
}
