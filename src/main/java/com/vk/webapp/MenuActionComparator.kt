/*
 * Orders menu bottom-sheet actions by ascending sortOrder; both arguments are cast, so any other
 * element type throws ClassCastException.
 */
package com.vk.webapp

import com.vk.core.dialogs.bottomsheet.MenuBottomSheetAction
import java.util.Comparator
import kotlin.comparisons.compareValues

class MenuActionComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as MenuBottomSheetAction).sortOrder(), (b as MenuBottomSheetAction).sortOrder())
    }
}
