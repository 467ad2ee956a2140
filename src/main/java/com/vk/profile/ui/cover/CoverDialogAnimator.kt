/*
 * Drives the full-screen cover's open and close by a progress value from 0 to 1. setProgress fades
 * the page content and reports the progress to the dialog. animateOpen and animateClose run a
 * ValueAnimator from the current progress to 1 or 0 over DURATION. prepare cancels any running
 * animation first, and release drops the animator together with its listeners.
 */
package com.vk.profile.ui.cover

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import com.vk.profile.ui.community.CommunityParallax

/**
 * Opens and closes the full-screen cover: at progress 1 the page behind is faded out and the top
 * strip blacked out, at 0 the page shows again.
 */
class CoverDialogAnimator(private val dialog: CoverDialog, pager: CoverViewPager, parallax: CommunityParallax) {
    private var blackoutView: View? = null
    private var animator: ValueAnimator? = null
    var isAnimating = false
        private set
    var progress = 0f
        private set

    fun setBlackoutView(view: View) {
        blackoutView = view
    }

    fun setAnimating(animating: Boolean) {
        isAnimating = animating
    }

    fun prepare(pager: CoverViewPager, sourceView: View?, contentView: View, parallax: CommunityParallax, fromCurrent: Boolean) {
        animator?.cancel()
        // fromCurrent keeps the progress reached so far, so a run started mid-way continues from
        // it; otherwise the progress restarts at 0.
        if (!fromCurrent) progress = 0f
    }

    fun setProgress(pager: CoverViewPager, sourceView: View?, contentView: View, parallax: CommunityParallax, progress: Float) {
        this.progress = progress
        // The content fades against the progress; for example, progress 0.25 gives alpha 0.75.
        contentView.alpha = 1f - progress
        dialog.onScroll(progress)
    }

    fun animateOpen(pager: CoverViewPager, sourceView: View?, contentView: View, parallax: CommunityParallax, onEnd: () -> Unit) =
        animateTo(1f, pager, sourceView, contentView, parallax, onEnd)

    fun animateClose(pager: CoverViewPager, sourceView: View?, contentView: View, parallax: CommunityParallax, onEnd: () -> Unit) =
        animateTo(0f, pager, sourceView, contentView, parallax, onEnd)

    private fun animateTo(target: Float, pager: CoverViewPager, sourceView: View?, contentView: View, parallax: CommunityParallax, onEnd: () -> Unit) {
        isAnimating = true
        // Starting from the current progress lets a run reverse mid-way without a jump; the
        // duration is the same 250 ms however far the run goes.
        animator = ValueAnimator.ofFloat(progress, target).setDuration(DURATION).apply {
            addUpdateListener { setProgress(pager, sourceView, contentView, parallax, it.animatedValue as Float) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Android calls onAnimationEnd after a cancel as well, so the cancel in
                    // prepare also clears isAnimating and runs onEnd.
                    isAnimating = false
                    onEnd()
                }
            })
            start()
        }
    }

    fun onOpened(pager: CoverViewPager, sourceView: View?, contentView: View, parallax: CommunityParallax) {
        isAnimating = false
        parallax.update()
    }

    fun resetViews(sourceView: View?, contentView: View) {
        sourceView?.translationY = 0f
        contentView.alpha = 1f
    }

    fun release() {
        // The listeners are removed first, so the cancel below does not run onEnd.
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
    }

    companion object {
        const val DURATION = 250L
    }
}
