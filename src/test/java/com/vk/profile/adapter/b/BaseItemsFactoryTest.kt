/*
 * Checks how BaseItemsFactory turns sections into a flat item list with flags. The sections are
 * three rows, then one row in a roundTop section, then a section whose producer yields null and so
 * adds no item.
 */
package com.vk.profile.adapter.b

import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.dalsaza.lite.ui.holder.RecyclerHolder
import com.vk.profile.adapter.BaseInfoItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseItemsFactoryTest {
    class Row : BaseInfoItem() {
        override val viewType = 1
        override fun createViewHolder(parent: ViewGroup) = object : RecyclerHolder<Row>(View(parent.context)) {}
    }

    @Test
    fun sectionsGetPositionFlagsAndRoundedSeam() {
        val factory = object : BaseItemsFactory<Int>(ApplicationProvider.getApplicationContext()) {
            override fun createSections(data: Int) = arrayOf(
                CompositeSection(FunctionProducer { listOf(Row(), Row(), Row()) }).apply { bottomOffset = 12 },
                CompositeSection(SingleItemProducer { Row() }).apply { roundTop = true },
                CompositeSection(SingleItemProducer { null }))
        }
        val items = factory.build(0)
        // Four items with flags 2, 1, 5, 7. The third row's bottomInset is 0, although its section
        // sets bottomOffset 12, when the next section starts with roundTop.
        assertEquals(listOf(2, 1, 5, 7), items.map { it.flags })
        assertEquals(0, items[2].bottomInset)
    }
}
