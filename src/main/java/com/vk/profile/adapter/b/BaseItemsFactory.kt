/*
 * Builds profile info items from typed data, section by section, and installs the RecyclerView
 * decorations that read those items back. A subclass returns CompositeSections, and each section
 * gathers items from its producers in order. Each SpacingConfig then flags the items as first,
 * middle or last, may join them to the previous section's last item, and sets paddings and
 * offsets. The decorations take a provider lambda instead of a list, so each layout pass reads
 * whatever list the provider returns at that moment.
 */
package com.vk.profile.adapter.b

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.ui.MilkshakeDecoration
import com.vk.core.ui.MilkshakeProvider
import com.vk.core.ui.themes.MilkshakeHelper
import com.vk.core.util.AppContextHolder
import com.vk.core.util.Screen
import com.vk.core.util.dimenPixelSize
import com.vk.profile.adapter.BaseInfoItem
import com.dalsaza.lite.R
import me.grishka.appkit.views.DividerItemDecoration

abstract class BaseItemsFactory<T>(val context: Context) {

    val resources: Resources = context.resources!!

    abstract fun createSections(data: T): Array<CompositeSection>

    protected open fun postProcess(items: List<BaseInfoItem>, data: T) = Unit

    /**
     * Spacing is applied before a section's items are appended, so the result at that moment holds
     * only earlier sections, and its last item is the previous section's tail. postProcess runs
     * once at the end, on the complete list.
     */
    fun build(data: T): List<BaseInfoItem> {
        val result = mutableListOf<BaseInfoItem>()
        for (section in createSections(data)) {
            val sectionItems = section.collectItems(data)
            section.applySpacing(result, sectionItems)
            result.addAll(sectionItems)
        }

        postProcess(result, data)
        return result
    }

    abstract class ItemProducer<T> {
        abstract fun produce(data: T): List<BaseInfoItem>?
    }

    abstract class SpacingConfig {
        var topOffset = 0
        var bottomOffset = 0
        var roundTop = false
        var topPadding = 0
        var milkshakeEdge = false
        var applyEdges = true

        // Position flags: 2 - first, 4 - last, 1 - middle, 6 - single item
        fun applySpacing(list: List<BaseInfoItem>, sectionItems: List<BaseInfoItem>) {
            // An empty section returns here, so every later sectionItems[0] or last-index access
            // is reached only with at least one item.
            val sectionSize = sectionItems.size
            if (sectionSize == 0) return

            // For example, three items get flags 2, 1 and 4, while a lone item gets 6, which is 2
            // plus 4.
            if (applyEdges) {
                if (sectionSize == 1) sectionItems[0].addFlags(6)
                else for (i in 0 until sectionSize) {
                    sectionItems[i].apply {
                        when (i) {
                            0 -> addFlags(2)
                            sectionSize - 1 -> addFlags(4)
                            else -> addFlags(1)
                        }
                    }
                }
            }

            // Joining happens only when an earlier item exists and has the last-item bit 4. The
            // previous tail loses its bottom offset, and both it and this section's head get the
            // middle bit 1. The previous tail gets 2 if it is the only earlier item, and this head
            // gets 4 if the section has only one item.
            if (roundTop && list.size > 0 && (list.last().flags and 4) == 4) {
                val lastSecondary = list.last()
                lastSecondary.setBottomOffset(0)
                lastSecondary.setRounded(true)
                // Both branches add the same flags. The only difference is that when milkshake is
                // enabled and milkshakeEdge is false, the previous tail ends up not rounded.
                if (!MilkshakeHelper.isEnabled() || milkshakeEdge) {
                    lastSecondary.addFlags(1)
                    sectionItems[0].addFlags(1)
                    if (list.size == 1) {
                        lastSecondary.addFlags(2)
                    }
                    if (sectionSize == 1) {
                        sectionItems[0].addFlags(4)
                    }
                } else {
                    lastSecondary.setRounded(false)
                    lastSecondary.addFlags(1)
                    sectionItems[0].addFlags(1)
                    if (list.size == 1) {
                        lastSecondary.addFlags(2)
                    }
                    if (sectionSize == 1) {
                        sectionItems[0].addFlags(4)
                    }
                }
            }
            // Zero counts as unset here, so the item's own padding and offsets stay unchanged.
            if (topPadding != 0) {
                sectionItems[0].setTopPadding(topPadding)
            }
            if (bottomOffset != 0) {
                sectionItems[sectionSize - 1].setBottomOffset(bottomOffset)
            }
            if (topOffset != 0) {
                sectionItems[0].setTopOffset(topOffset)
            }
        }
    }

    /**
     * Applies spacing to a ready-made item list rather than to producer output, and leaves
     * appending the items to the caller.
     */
    class ListSection(val items: List<BaseInfoItem>) : SpacingConfig() {
        fun apply(list: List<BaseInfoItem>) {
            applySpacing(list, items)
        }
    }

    inner class FunctionProducer(private val itemsFunction: (data: T) -> List<BaseInfoItem>?) : ItemProducer<T>() {
        override fun produce(data: T): List<BaseInfoItem>? = itemsFunction(data)
    }

    inner class SingleItemProducer(private val itemFunction: (data: T) -> BaseInfoItem?) : ItemProducer<T>() {
        override fun produce(data: T): List<BaseInfoItem>? {
            // A null item becomes a null list, which collectItems skips.
            return itemFunction(data)?.let { listOf(it) }
        }
    }

    inner class CompositeSection(private vararg val producers: ItemProducer<in T>) : SpacingConfig() {
        /**
         * Producers run in declaration order, and a null result adds nothing instead of failing.
         */
        fun collectItems(data: T): List<BaseInfoItem> {
            val list = mutableListOf<BaseInfoItem>()
            for (producer in producers) {
                val produced = producer.produce(data)
                if (produced != null) list.addAll(produced)
            }
            return list
        }
    }

    private class OffsetDecoration(private val itemsProvider: () -> List<BaseInfoItem>?) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // A view without a valid layout position, or one outside the provided list, keeps
            // whatever outRect already holds.
            val pos = parent.getChildLayoutPosition(view)
            itemsProvider()?.let { items ->
                if (items.isNotEmpty() && pos >= 0 && pos < items.size) {
                    val info = items[pos]
                    outRect.bottom = info.bottomInset
                    outRect.top = info.topInset
                }
            }
        }
    }

    companion object ItemDecorations {

        fun addDecorations(recyclerView: RecyclerView, itemsProvider: () -> List<BaseInfoItem>?) {
            addMilkshakeDecoration(recyclerView, false, itemsProvider)
        }

        /**
         * setEdgeOffset(0) is called only when applyEdges is true. The provider reports each
         * item's milkshakeType, 0 for a null list or an out-of-range position, and section 0 for
         * every position.
         */
        fun addMilkshakeDecoration(recyclerView: RecyclerView, applyEdges: Boolean, itemsProvider: () -> List<BaseInfoItem>?) {
            val decoration = MilkshakeDecoration().apply {
                if (applyEdges) setEdgeOffset(0)
            }
            decoration.setProvider(object : MilkshakeProvider {
                override fun milkshakeTypeAt(position: Int): Int {
                    val items = itemsProvider()
                    if (items != null && items.size > position) {
                        return items[position].milkshakeType
                    }
                    return 0
                }

                override fun milkshakeSectionAt(section: Int) = 0
            })
            recyclerView.addItemDecoration(decoration)
        }

        fun addDividers(recyclerView: RecyclerView, itemsProvider: () -> List<BaseInfoItem>?) {
            // The offset decoration is added before the divider decoration, so both are registered
            // in that order on the same RecyclerView.
            val offsetDecoration = OffsetDecoration(itemsProvider)
            recyclerView.addItemDecoration(offsetDecoration)
            val decoration = DividerItemDecoration(R.attr.separatorColor, dimenPixelSize(AppContextHolder.context, R.dimen.separator_line))
            decoration.a(true)
            decoration.a(object : DividerItemDecoration.a {
                override fun b(position: Int): Boolean {
                    val items = itemsProvider()
                    // A divider goes after a position if that item wants one below or the next
                    // item wants one above. At the last position the second check fails its range
                    // test, so only hasDividerBelow counts.
                    if (items != null && // this item needs a divider below
                            (position >= 0 && position < items.size && items[position].hasDividerBelow
                                    // next item needs a divider above
                                    || position + 1 >= 0 && position + 1 < items.size && items[position + 1].hasDividerAbove)) {
                        return true
                    }
                    return false
                }
            })
            decoration.a(Screen.dpToPx(16), 0, Screen.dpToPx(16), 0)
            recyclerView.addItemDecoration(decoration)
        }

    }
}
