/*
 * Clips a paginated list to the band between a top and a bottom inset and applies a bottom padding
 * to its inner RecyclerView. It recomputes whenever one of these values changes, and once more
 * from a delayed post made at construction.
 */
package com.vk.profile.ui

import android.graphics.Rect

import com.vk.extensions.postWithDelay
import com.vk.lists.RecyclerPaginatedView

class ProfileContentBoundsController(
    private val contentView: RecyclerPaginatedView
) {
    private var topInset = 0
    private var bottomInset = 0
    private var paddingBottom = 0
    private val clipRect = Rect()

    init {
        contentView.postWithDelay { applyBounds() }
    }

    fun setBottomInset(value: Int) {
        bottomInset = value
        applyBounds()
    }

    fun setTopInset(value: Int) {
        topInset = value
        applyBounds()
    }

    fun setPaddingBottom(value: Int) {
        paddingBottom = value
        applyBounds()
    }

    /**
     * With height 1000, top 100 and bottom 50, the clip runs from 100 to 950 across the full
     * width. If both insets are zero or the view is unmeasured, the clip is removed and the
     * padding is left unchanged.
     */
    private fun applyBounds() {
        if (topInset == 0 && bottomInset == 0) {
            contentView.clipBounds = null
        } else {
            if (contentView.measuredHeight == 0 || contentView.measuredWidth == 0) {
                contentView.clipBounds = null
                return
            }
            clipRect.top = topInset
            clipRect.bottom = contentView.measuredHeight - bottomInset
            clipRect.left = 0
            clipRect.right = contentView.measuredWidth
            contentView.clipBounds = clipRect
            contentView.recyclerView.setPadding(
                contentView.recyclerView.paddingLeft,
                contentView.recyclerView.paddingTop,
                contentView.recyclerView.paddingRight,
                paddingBottom
            )
        }
    }
}
