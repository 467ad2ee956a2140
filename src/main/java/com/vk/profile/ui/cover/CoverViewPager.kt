/*
 * Holds a single CoverItemView and loads the model's current item into it. setOrUpdateModel is the
 * only way the model changes; pause, resume, setFullScreen and setEnabling only set flags.
 */
package com.vk.profile.ui.cover

import android.content.Context
import android.view.TextureView
import android.widget.FrameLayout
import com.vk.imageloader.view.VKImageView
import com.vk.profile.data.cover.model.CommunityCoverModel

/** Shows a community cover's current item; taps reach the tap listener while it is enabled. */
class CoverViewPager(context: Context) : FrameLayout(context) {
    var model: CommunityCoverModel? = null
        private set
    var isFullScreen = false
        private set
    var isPaused = false
        private set
    private var enabling = false
    private var tapListener: (() -> Unit)? = null

    val currentViewItem: CoverItemView?
        get() = getChildAt(0) as? CoverItemView

    init {
        addView(CoverItemView(context), LayoutParams(-1, -1))
        // A tap goes to the listener only while enabling is on; if no listener is set, the tap is
        // dropped.
        setOnClickListener { if (enabling) tapListener?.invoke() }
    }

    fun setOrUpdateModel(model: CommunityCoverModel?) {
        this.model = model
        // A null model or an out-of-range position passes null to loadUrl; for example, position 3
        // with two items.
        currentViewItem?.loadUrl(model?.items?.getOrNull(model.currentPosition)?.url)
    }

    fun setFullScreen(fullScreen: Boolean) {
        isFullScreen = fullScreen
    }

    fun setEnabling(enabling: Boolean) {
        this.enabling = enabling
    }

    fun setTapListener(listener: () -> Unit) {
        tapListener = listener
    }

    fun pause() {
        isPaused = true
    }

    fun resume() {
        isPaused = false
    }

    /** One cover item: its picture, and the video surface once a video plays. */
    class CoverItemView(context: Context) : VKImageView(context) {
        var videoTextureView: TextureView? = null
    }
}
