/*
 * Shows at most one hint over the camera editor, trying the smile, open-camera, stickers and bomb
 * hints in that order. showTooltips stores the stage and then short-circuits the chain, so the
 * first hint that reports success stops the rest. The smile and open-camera hints only show at
 * stage 1. Cancelling the smile hint chains straight into the open-camera hint. Clicks on the
 * smile, open-camera and bomb hints are forwarded to the presenter.
 */
package com.vk.stories.editor.base

import android.app.Activity
import android.content.DialogInterface
import android.graphics.RectF
import android.view.View
import com.vk.core.tips.TipTextWindow
import com.vk.core.util.Screen
import com.vk.core.util.findActivity
import com.vk.hints.HintsManager
import com.vk.stories.StoriesController
import com.dalsaza.lite.R
import com.dalsaza.lite.auth.VKAccountManager

class EditorTooltipsDelegate(private val presenter: BaseCameraEditorContract.Presenter, private val view: BaseCameraEditorContract.View) {
    /**
     * Stage from the last showTooltips call. The smile and open-camera hints read it and only show
     * when it equals 1.
     */
    private var stage: Int = 0

    fun showTooltips(stage: Int) {
        this.stage = stage

        // At most one hint is shown, the first one that succeeds wins
        view.context.findActivity()?.let { activity ->
            showSmileHint(activity) || showOpenCameraHint(activity) || showStickersHint(activity) || showBombHint(activity)
        }
    }

    /**
     * Returns true only when stage is 1 and show returns a window. A null from show counts as not
     * shown, so the chain in showTooltips moves on to the next hint.
     */
    private fun showSmileHint(activity: Activity): Boolean {
        if (stage != 1) return false
        val rect = view.backgroundButtonRect
        val windowBuilder = HintsManager.RectHint("stories:reply_viewer_smile", rect)
        windowBuilder.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.onBackgroundButtonClick()
            }
        })
        // Cancelling this hint tries the open-camera hint right away, so at stage 1 both hints can
        // appear one after the other.
        windowBuilder.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(di: DialogInterface) {
                showOpenCameraHint(activity)
            }
        })
        windowBuilder.dismissOnClick()
        windowBuilder.showArrow()
        return windowBuilder.show(activity) != null
    }

    private fun showStickersHint(activity: Activity): Boolean {
        val rect = view.stickersButtonRect
        val windowBuilder = HintsManager.RectHint("stories:music_hint_editor_sticker", rect)
        windowBuilder.showArrow()
        windowBuilder.dismissOnClick()
        return windowBuilder.show(activity) != null
    }

    private fun showBombHint(activity: Activity): Boolean {
        // When the presenter reports one-time stories as unavailable, this hint is skipped and the
        // method returns false.
        if (!presenter.isOneTimeAvailable()) return false
        val rect = view.oneTimeRect
        // If the current account has no hints, a plain tip window is shown instead, at most once,
        // guarded by a flag in StoriesController. Otherwise the "stories:bomb_hint_editor" rect
        // hint is used.
        return if (VKAccountManager.getCurrent().getHints() == null) {
            if (StoriesController.isOneTimeTipShown()) return false
            TipTextWindow.show(activity, null, activity.getString(R.string.story_tip_bomb), RectF(rect), false, null, R.color.tooltip_background, R.color.black)
            // Sets the flag that makes later calls on this fallback path return false before
            // showing anything.
            StoriesController.setOneTimeTipShown()
            true
        } else {
            val windowBuilder = HintsManager.RectHint("stories:bomb_hint_editor", rect)
            windowBuilder.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    presenter.onOneTimeClick()
                }
            })
            windowBuilder.dismissOnClick()
            windowBuilder.showArrow()
            windowBuilder.show(activity) != null
        }
    }

    private fun showOpenCameraHint(activity: Activity): Boolean {
        if (stage != 1) return false

        val rect = view.openCameraRect
        // Moves the anchor rect 8 dp down before it is passed to the hint, so the hint sits
        // slightly lower than the button.
        rect.offset(0, Screen.dp(8))

        with(HintsManager.RectHint("stories:reply_editor_camera", rect)) {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    presenter.onOpenCameraClick()
                }
            })
            dismissOnClick()
            showArrow()
            setOffset(0)
            return show(activity) != null
        }
    }
}
