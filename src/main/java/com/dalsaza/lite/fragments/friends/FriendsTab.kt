/*
 * Pairs a tab's fragment with a title that can carry a number. updateCount asks countSource for
 * that number from a FriendsViewModel and stores it, and later getTitle calls pick a string
 * resource from the stored value. The title therefore reflects only the most recent updateCount
 * call.
 */
package com.dalsaza.lite.fragments.friends

import android.content.Context

import com.vk.core.fragments.FragmentImpl
import com.vk.core.util.AppContextHolder
import com.dalsaza.lite.fragments.friends.presenter.FriendsViewModel

// Содержит фрагмент в табе, заголовок для таба и countSource, который определяет число в заголовке
// Устанавливается цифра, если она > 0
class FriendsTab(val fragment: FragmentImpl,
                 private val titleZeroResId: Int = 0,
                 private val titleResId: Int = 0,
                 private val countSource: ((FriendsViewModel) -> Int)?,
                 /** позиция фрагмента в таб-лояуте */
                 val position: Int = -1
) {

    /**
     * Stays 0 until updateCount runs, and always stays 0 when countSource is null.
     */
    private var count: Int = 0

    fun getTitle(context: Context): String {
        // If reading resources from the given context throws, the application context's resources
        // are used instead.
        val resources = try {
            context.resources
        }
        catch (e: Exception) {
            AppContextHolder.context.resources
        }
        // With count 0, the zero title wins if it is set; otherwise the plural title is formatted
        // with 0, and with neither resource the title is empty.
        if (count == 0) return when {
            titleZeroResId != 0 -> context.getString(titleZeroResId)
            titleResId != 0 -> resources.getQuantityString(titleResId, count, count)
            else -> ""
        }
        // Any nonzero count needs titleResId, e.g. count 5 selects its plural form with 5
        // inserted; a zero id would make the resource lookup throw.
        return resources.getQuantityString(titleResId, count, count)
    }

    fun updateCount(state: FriendsViewModel) {
        count = countSource?.invoke(state) ?: 0
    }

}
