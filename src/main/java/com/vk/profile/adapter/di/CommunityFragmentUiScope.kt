/*
 * Gives the community screen's UI code one place to reach the fragment, its views and its
 * controllers. Most views come from provider lambdas that run on every property read. Each access
 * therefore reflects the fragment's current views and may be null, for example before those views
 * exist. Only the cover and float-button controllers are held directly and are never null.
 */
package com.vk.profile.adapter.di

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.vk.lists.RecyclerPaginatedView
import com.vk.profile.ui.ProfileContentBoundsController
import com.vk.profile.ui.community.CommunityFragment
import com.vk.profile.ui.community.CommunityParallax
import com.vk.profile.ui.community.FloatActionButtonsController
import com.vk.profile.ui.cover.CoverViewController
import com.dalsaza.lite.R

class CommunityFragmentUiScope(
        val fragment: CommunityFragment,
        private val recyclerViewProvider: () -> RecyclerPaginatedView?,
        private val parallaxProvider: () -> CommunityParallax?,
        private val contentBoundsProvider: () -> ProfileContentBoundsController?,
        private val toolbarProvider: () -> Toolbar?,
        private val appBarProvider: () -> AppBarLayout?,
        private val bottomViewProvider: () -> View?,
        private val topViewProvider: () -> View?,
        private val coverController: CoverViewController,
        private val floatButtonsController: FloatActionButtonsController
    ) {

    /**
     * Resolved once, on first access; if the toolbar is null at that point, the lazy keeps that
     * null for all later reads.
     */
    val toolbarTitle: TextView? by lazy { toolbar?.findViewById<TextView>(R.id.toolbar_title) }

    /**
     * Throws a NullPointerException when the fragment has no context, for example when it is not
     * attached.
     */
    val context: Context
        get() = fragment.context!!

    val activity: FragmentActivity?
        get() = fragment.activity

    val appBarLayout: AppBarLayout?
        get() = appBarProvider()

    val contentBoundsController: ProfileContentBoundsController?
        get() = contentBoundsProvider()

    val coverViewController: CoverViewController
        get() = coverController

    val floatActionButtonsController: FloatActionButtonsController
        get() = floatButtonsController

    val recyclerPaginatedView: RecyclerPaginatedView?
        get() = recyclerViewProvider()

    /**
     * Chains through recyclerPaginatedView, so it is null whenever that provider returns null.
     */
    val recyclerView: RecyclerView?
        get() = recyclerPaginatedView?.recyclerView

    val communityParallax: CommunityParallax?
        get() = parallaxProvider()

    val topView: View?
        get() = topViewProvider()

    val bottomView: View?
        get() = bottomViewProvider()

    val toolbar: Toolbar?
        get() = toolbarProvider()
}
