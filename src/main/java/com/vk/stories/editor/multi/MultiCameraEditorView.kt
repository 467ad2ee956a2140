/*
 * Hosts the multi-story editor: on top of the base camera editor it adds a horizontal strip of
 * story items pinned to the bottom of the root layout, plus an album button. setupViews builds the
 * strip hidden. setStoryPickerData later shows it, reveals it with an animation, and binds an
 * adapter whose add, remove and record clicks go to the presenter. Long-press drag reorders the
 * items, and each move is mirrored in the adapter list, the RecyclerView and the presenter in the
 * same step. Removal happens only after a confirmation dialog.
 */
package com.vk.stories.editor.multi

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalsaza.lite.R
import com.vk.common.items.RecyclerItem
import com.vk.core.dialogs.alert.VkAlertDialog
import com.vk.core.extensions.circularReveal
import com.vk.core.util.Screen
import com.vk.extensions.hide
import com.vk.extensions.show
import com.vk.lists.BaseListDataSet
import com.vk.stories.editor.base.BaseCameraEditorContract
import com.vk.stories.editor.base.BaseCameraEditorView
import com.vk.stories.editor.multi.adapter.MultiStoryAdapter
import com.vk.stories.editor.multi.list.holders.MultiAddStoryHolder
import java.util.Collections

class MultiCameraEditorView(context: Context) : BaseCameraEditorView(context), MultiCameraEditorViewContract {

    private var presenter: MultiCameraEditorContract? = null
    private var storyAdapter: MultiStoryAdapter? = null
    private var storyRecycler: RecyclerView? = null

    override fun getPresenter(): BaseCameraEditorContract.Editor? = super.getPresenter()

    /**
     * The cast requires a MultiCameraEditorPresenter, so the base class and this class hold the
     * same object under two types.
     */
    override fun setPresenter(presenter: BaseCameraEditorContract.Editor?) {
        super.setPresenter(presenter)
        this.presenter = presenter as MultiCameraEditorPresenter
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setupViews(longPressCaptureExlusionRecId: Int) {
        super.setupViews(longPressCaptureExlusionRecId)

        albumChooseView.setOnClickListener(this)

        // The strip starts hidden and is only shown once setStoryPickerData supplies items. Its
        // end padding is 130 dp, and because clipToPadding is off, items scroll through that
        // padding instead of being cut at its edge.
        val recycler = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            itemAnimator = DefaultItemAnimator()
            setBackgroundResource(R.drawable.bg_camera_bottom_panel)
            setPaddingRelative(Screen.dp(4), 0, Screen.dp(130), 0)
            clipToPadding = false
            hide()
        }

        // The strip's height is the shared pickerHeight, and BOTTOM gravity keeps it at the bottom
        // of the root layout.
        rootLayout.addView(recycler, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pickerHeight)
                .apply { gravity = Gravity.BOTTOM })
        storyRecycler = recycler
    }

    override fun setStoryPickerData(dataSet: BaseListDataSet<RecyclerItem>) {
        storyRecycler?.run {
            show()
            // The reveal starts at the strip's bottom-left corner (0, pickerHeight). Its end
            // radius is the diagonal to the opposite corner: for a 106 dp height and screen width
            // w, it is hypot(106 dp, w), so the circle covers the whole strip. A strip not yet
            // attached is only shown, without the animation.
            if (isAttachedToWindow) {
                val cx = 0
                val cy = pickerHeight

                circularReveal(this, cx, cy, 0f, Math.hypot(pickerHeight.toDouble(), Screen.width().toDouble()).toFloat(), 600)
            }
        }
        // Each call builds a new adapter and a new ItemTouchHelper for the same RecyclerView.
        storyAdapter = MultiStoryAdapter(dataSet,
                addClickListener = { presenter?.selectStory(it) },
                removeClickListener = { confirmRemove(it) },
                recordStoryClickListener = { presenter?.onRecordStoryClick() })
        storyRecycler?.adapter = storyAdapter
        ItemTouchHelper(StoryReorderCallback()).apply { attachToRecyclerView(storyRecycler) }
    }

    override fun releasePlayer() = player.release()
    override fun pausePlayer() = player.pause()
    override fun resumePlayer() = player.resume()
    override fun stopPlayer() = player.stop()

    override fun setNeedRequestAudioFocus(value: Boolean) {
        player.setNeedRequestAudioFocus(value)
    }

    /**
     * The album button reaches the presenter with !!, so setPresenter must have run before it can
     * be clicked. Every other view id goes to the base handler.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.album_choose_view) {
            presenter!!.onAlbumChooseClick()
        } else {
            super.onClick(v)
        }
    }

    /**
     * The position is captured when the dialog opens and passed unchanged to removeStory when
     * Delete is pressed.
     */
    private fun confirmRemove(position: Int) {
        VkAlertDialog.Builder(context).apply {
            setMessage(R.string.stories_confirm_remove_story)
            setPositiveButton(R.string.delete) { _, _ -> presenter?.removeStory(position) }
            setNegativeButton(R.string.no, NoOpClickListener)
            show()
        }
    }

    private inner class StoryReorderCallback : ItemTouchHelper.Callback() {
        override fun isLongPressDragEnabled() = true
        override fun isItemViewSwipeEnabled() = false

        /**
         * The add-story holder gets no flags, so it can never be dragged. Other holders may only
         * be dragged horizontally (START or END) and never swiped.
         */
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            if (viewHolder is MultiAddStoryHolder) {
                return 0
            }
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.START or ItemTouchHelper.END, 0)
        }

        /**
         * No item may be dropped onto the add-story holder, which keeps it in its place. Dragging
         * an item from 2 to 1 swaps list[2] and list[1], tells the adapter that the item moved
         * from 2 to 1, then calls moveStory(2, 1), so the list, the view and the presenter agree.
         */
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            if (target is MultiAddStoryHolder) {
                return false
            }

            val from = viewHolder.adapterPosition
            val to = target.adapterPosition

            storyAdapter?.getList()?.also { Collections.swap(it, from, to) }
            recyclerView.adapter?.notifyItemMoved(from, to)
            presenter?.moveStory(from, to)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    }

    /**
     * It does nothing itself, so the No button only closes the dialog.
     */
    private object NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }
    }

    companion object {
        /**
         * Computed once for the class. The layout height, the reveal origin and the reveal radius
         * all use it.
         */
        private val pickerHeight = Screen.dp(106)
    }
}
