/*
 * A composite promo controller that works as a pager over its child controllers. createView builds
 * a vertical layout holding a page frame and one dot per child, then shows the current page.
 * showPage rebuilds the frame from a single child and recolours the dots. Each child gets
 * pageNavigator, which switches pages when a child of the same class exists and otherwise forwards
 * the call to the outer navigator captured in createView. release and configuration changes go to
 * every child. The serializer writes the children, colours and current page in the order CREATOR
 * reads them back.
 */
package com.vk.promo

import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Parcel
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.vk.core.serialize.Serializer
import com.vk.core.util.Screen
import com.vk.core.util.resolveColor

/**
 * Shows its slides one at a time, with a row of page dots under them. A slide's openPromo of a
 * controller of a class on the list goes to that page; anything else goes to the outer navigator.
 */
class PromoRootViewController(
        controllers: List<PromoViewController>,
        private val backgroundColor: Int,
        private val indicatorColorAttr: Int,
        private val fullscreen: Boolean,
        private val backgroundColorAttr: Int,
        private val selectedIndicatorColorAttr: Int,
        private val closeButtonColorAttr: Int) : PromoViewController {
    /**
     * The caller's list is copied, so later changes to it cannot shift the pages.
     */
    private val controllers = ArrayList(controllers)
    private var page = 0
    private lateinit var pages: FrameLayout
    private lateinit var dots: LinearLayout
    private lateinit var inflater: LayoutInflater
    /**
     * Set in createView. showPage and pageNavigator need createView to have run first, or the
     * lateinit access throws.
     */
    private lateinit var outer: PromoNavigator

    fun getControllers(): List<PromoViewController> = controllers

    private val pageNavigator = object : PromoNavigator {
        override fun close() = outer.close()

        override fun openPromo(controller: PromoViewController) {
            // Matching is by class, not by instance. With children [A, B], passing a new A shows
            // page 0 and the passed object itself is never used.
            val index = controllers.indexOfFirst { it.javaClass == controller.javaClass }
            if (index >= 0) showPage(index) else outer.openPromo(controller)
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup, navigator: PromoNavigator): View {
        this.inflater = inflater
        outer = navigator
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        // A nonzero explicit colour wins; 0 falls back to the theme attribute.
        root.setBackgroundColor(if (backgroundColor != 0) backgroundColor else context.resolveColor(backgroundColorAttr))
        pages = FrameLayout(context)
        // When not fullscreen, the pages use zero height with weight 1, so they take the space
        // left above the dots.
        root.addView(pages, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                if (fullscreen) ViewGroup.LayoutParams.MATCH_PARENT else 0, 1f))
        dots = LinearLayout(context)
        dots.gravity = Gravity.CENTER
        repeat(controllers.size) {
            val lp = LinearLayout.LayoutParams(Screen.dp(6), Screen.dp(6))
            lp.setMargins(Screen.dp(3), Screen.dp(8), Screen.dp(3), Screen.dp(8))
            dots.addView(View(context), lp)
        }
        root.addView(dots)
        // page is 0 for a new instance and holds the restored value after deserialization.
        showPage(page)
        return root
    }

    private fun showPage(index: Int) {
        page = index
        pages.removeAllViews()
        val view = controllers[index].createView(inflater, pages, pageNavigator)
        // Skips adding a view that the child has already attached to the frame.
        if (view.parent == null) pages.addView(view)
        for (i in 0 until dots.childCount) {
            dots.getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(dots.context.resolveColor(if (i == index) selectedIndicatorColorAttr else indicatorColorAttr))
            }
        }
    }

    override fun onConfigurationChanged(configuration: Configuration) = controllers.forEach { it.onConfigurationChanged(configuration) }

    override fun release() = controllers.forEach { it.release() }

    override fun writeToSerializer(s: Serializer) {
        s.writeInt(controllers.size)
        controllers.forEach { s.writeStreamParcelable(it) }
        s.writeInt(backgroundColor)
        s.writeInt(indicatorColorAttr)
        s.writeBoolean(fullscreen)
        s.writeInt(backgroundColorAttr)
        s.writeInt(selectedIndicatorColorAttr)
        s.writeInt(closeButtonColorAttr)
        // page is written last, after all the constructor fields, because CREATOR reads it after
        // building the instance.
        s.writeInt(page)
    }

    override fun describeContents(): Int = PromoViewController.DefaultImpls.describeContents(this)

    override fun writeToParcel(dest: Parcel, flags: Int) = PromoViewController.DefaultImpls.writeToParcel(this, dest, flags)

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<PromoRootViewController>() {
            override fun createFromSerializer(s: Serializer): PromoRootViewController {
                // The children are read first, just as writeToSerializer writes them first.
                val list = List(s.readInt()) { s.readStreamParcelable<PromoViewController>(PromoRootViewController::class.java.classLoader) }
                return PromoRootViewController(list, s.readInt(), s.readInt(), s.readBoolean(), s.readInt(), s.readInt(), s.readInt())
                        .also { it.page = s.readInt() }
            }

            override fun newArray(size: Int): Array<PromoRootViewController?> = arrayOfNulls(size)
        }
    }
}
