/*
 * Shows a community cover full screen over the activity and animates it out of, and back into, an
 * embedded cover pager. The constructor builds a second, full-screen CoverViewPager inside a
 * touch-blocking overlay added to the window and pauses the embedded pager. After layout and a 64
 * ms delay it moves the source and app bar views into the overlay and runs the open animation
 * through CoverDialogAnimator. hide runs the close animation, or a 300 ms fade when there is no
 * model, and then restoreViews puts every moved view back, removes the overlay and calls
 * dismissCallback. sourceParent, appBarParent and savedScrollFlags are recorded while opening and
 * read while restoring.
 */
package com.vk.profile.ui.cover

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.vk.core.ui.themes.DynamicColorHolder
import com.vk.core.ui.themes.Themable
import com.vk.core.util.getColorCompat
import com.vk.core.utils.OrientationListener
import com.vk.extensions.afterLayout
import com.vk.extensions.getTopInset
import com.vk.extensions.onInsetsChanged
import com.vk.extensions.setInvisible
import com.vk.extensions.setVisible
import com.vk.music.notifications.headset.HeadsetNotificationManager
import com.vk.navigation.Dismissed
import com.vk.profile.data.cover.model.CommunityCoverModel
import com.vk.profile.e.LiveCoversTracker
import com.vk.profile.presenter.CommunityPresenter
import com.vk.profile.ui.BaseProfileFragment
import com.dalsaza.lite.R
import com.dalsaza.lite.audio.utils.WakeLockEx
import java.lang.ref.WeakReference

class CoverDialog(pager: CoverViewPager,
                  private val activity: Activity,
                  val sourceView: View?,
                  val presenter: CommunityPresenter,
                  val appBarView: View?) : Dismissed, View.OnLayoutChangeListener {
    private val hostActivity: Activity = activity
    /**
     * Held weakly, so pagerOrNull can become null, but the constructor dereferences it with !! and
     * so requires the embedded pager to be alive then.
     */
    private val pagerRef = WeakReference(pager)
    val pagerOrNull: CoverViewPager?
        get() = pagerRef.get()
    val coverModel: CommunityCoverModel?
        get() = presenter.coverModel
    /**
     * Initialised before the pager property below, and it throws at construction if the embedded
     * pager or presenter.parallax is null.
     */
    val animator = CoverDialogAnimator(this, pagerOrNull!!, presenter.parallax!!)
    /**
     * The dialog's own pager shows the same model as the embedded one, switched to full-screen
     * mode.
     */
    val pager = CoverViewPager(hostActivity).apply {
        setOrUpdateModel(coverModel)
        setFullScreen(true)
    }
    val pagerContainer = FrameLayout(hostActivity)
    val contentView: View
    val colorHolder = DynamicColorHolder(R.attr.background_content)
    /**
     * Only the alpha changes on scroll (see onScroll), while applyTheme in BlackoutView resets the
     * colour from colorHolder.
     */
    val blackoutPaint = Paint().apply { color = colorHolder.color }
    var blackoutView: View? = null
        private set
    /**
     * sourceParent, appBarParent and savedScrollFlags stay null until the delayed open block fills
     * them, so restoring before that re-adds nothing.
     */
    var sourceParent: ViewGroup? = null
    var appBarParent: ViewGroup? = null
    var savedScrollFlags: Int? = null
    /**
     * Used as the measured height of BlackoutView, and refreshed whenever the overlay's insets
     * change.
     */
    var topInset = BaseProfileFragment.topInset
    /**
     * Root overlay: it consumes all touches, and on inset changes it re-reads topInset and zeroes
     * its padding.
     */
    private val touchLayer = TouchBlockLayout(hostActivity).apply {
        context.getTopInset()
        onInsetsChanged {
            topInset = BaseProfileFragment.topInset
            onTopInsetChanged(context.getTopInset())
            setPadding(0, 0, 0, 0)
        }
    }
    val handler = Handler()
    /**
     * Set by the first hide call so later calls return at once and the close sequence runs only
     * once.
     */
    private var dismissing = false
    private val orientationListener = OrientationListener(activity)
    private val wakeLock: WakeLockEx

    fun onTopInsetChanged(insetPx: Int) {
    }

    init {
        coverModel?.setFullScreen(true)
        coverModel?.playValidators?.setValid(2, true)
        HeadsetNotificationManager.pause()
        HeadsetNotificationManager.hideNotification()
        wakeLock = WakeLockEx(hostActivity, CoverDialog::class.java.name)

        presenter.parallax?.setCoverOpened(true)
        coverModel?.prepare()
        coverModel?.onDialogOpened(hostActivity)
        activity.requestedOrientation
        orientationListener.enable()
        orientationListener.startListening()
        pagerContainer.addView(this.pager)
        touchLayer.addView(pagerContainer)

        blackoutView = BlackoutView(hostActivity).apply {
            touchLayer.addView(this)
            animator.setBlackoutView(this)
        }
        contentView = activity.findViewById(android.R.id.content)
        // The two -1 values are MATCH_PARENT, so the overlay covers the whole window above the
        // content view.
        activity.window.addContentView(touchLayer, ViewGroup.LayoutParams(-1, -1))
        // Both stay hidden and transparent until the delayed block below switches them on.
        blackoutView?.setInvisible()
        pagerContainer.alpha = 0f
        pagerOrNull!!.pause()
        coverModel?.updatePager(pagerOrNull!!, true)
        this.pager.pause()
        // Runs once the overlay has been laid out, then waits a further 64 ms before positioning
        // views and starting the open animation.
        touchLayer.afterLayout {
            coverModel?.attachPager(this.pager)
            handler.postDelayed({
                pagerContainer.alpha = 1f
                blackoutView?.setVisible()
                this.presenter.parallax!!.let {
                    animator.prepare(this.pager, sourceView, contentView, it, true)
                }
                // The source view is detached from its parent into the overlay, and the parent is
                // kept so restoreViews can put it back.
                sourceView?.let {
                    sourceParent = it.parent as ViewGroup?
                    sourceParent?.removeView(it)
                    pagerContainer.addView(it)
                }
                // The app bar's scroll flags are saved before it leaves its AppBarLayout so
                // restoreViews can reapply them.
                appBarView?.let {
                    appBarParent = it.parent as ViewGroup?
                    (it.layoutParams as? AppBarLayout.LayoutParams)?.let { params ->
                        savedScrollFlags = params.scrollFlags
                    }
                    appBarParent?.removeView(it)
                    pagerContainer.addView(it)
                }
                // The animator is set to progress 1 before animateOpen, and only its completion
                // callback enables the pager, resumes playback and makes a tap dismiss.
                animator.setAnimating(true)
                this.presenter.parallax!!.let {
                    animator.setProgress(this.pager, sourceView, contentView, it, 1f)
                }
                this.presenter.parallax!!.let {
                    animator.animateOpen(this.pager, sourceView, contentView, it, {
                        this.pager.setEnabling(true)
                        coverModel?.updatePager(pagerOrNull!!, false)
                        this.pager.resume()
                        this.pager.setTapListener {
                            dismiss()
                        }
                        this.presenter.parallax!!.let {
                            animator.onOpened(this.pager, sourceView, contentView, it)
                        }
                    })
                }
            }, 64)
        }
        coverModel?.soundValidators?.setValid(2, true)
        // Requires a non-null model whose currentPosition indexes into items; the track call with
        // true records the opening.
        val audioTrack = coverModel!!.items[coverModel!!.currentPosition].trackingId
        LiveCoversTracker.track(true, audioTrack, presenter.communityId!!)
        // Lets onLayoutChange relayout the pager when the content view's measured size changes.
        contentView.addOnLayoutChangeListener(this)
    }

    /**
     * Maps the scroll fraction to paint alpha, e.g. 0.5 gives 127 (127.5 truncated), and redraws
     * the blackout strip.
     */
    fun onScroll(f: Float) {
        blackoutPaint.alpha = (f * 0xFF).toInt()
        blackoutView?.invalidate()
    }

    override fun hide(animated: Boolean) {
        if (dismissing) {
            return
        }
        dismissing = true
        coverModel?.onDialogClosed(hostActivity)
        presenter.parallax?.setCoverOpened(false)
        // With no model there is nothing to animate back, so the app bar is restored at once and
        // the pager fades out over 300 ms before restoreViews runs.
        if (coverModel == null) {
            animator.resetViews(sourceView, contentView)
            appBarView.let {
                (appBarView?.parent as ViewGroup?)?.let {
                    it.removeView(appBarView)
                }
                appBarView?.translationY = 0f
                appBarParent?.addView(appBarView)
                savedScrollFlags?.let { scrollFlags ->
                    (appBarView?.layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags = scrollFlags
                }
                appBarView?.afterLayout {
                    presenter.parallax?.update()
                }
            }

            pagerContainer.animate().alpha(0f).setDuration(300)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationCancel(animator: Animator?) {
                        }

                        override fun onAnimationEnd(animator: Animator?) {
                            restoreViews()
                        }

                        override fun onAnimationRepeat(animator: Animator?) {
                        }

                        override fun onAnimationStart(animator: Animator?) {
                        }
                    }).start()
            return
        }
        // Close path: the track call with false records the closing, and the embedded pager gets
        // the model back before animating.
        val audioTrack = coverModel!!.items[coverModel!!.currentPosition].trackingId
        LiveCoversTracker.track(false, audioTrack, presenter.communityId!!)
        pager.setEnabling(false)
        pagerOrNull?.setOrUpdateModel(coverModel)
        pager.currentViewItem?.videoTextureView
        pager.pause()

        pagerOrNull?.let {
            coverModel?.updatePager(it, true)
        }
        coverModel?.soundValidators?.setValid(2, true)
        // After 64 ms the animator is prepared again and animateClose runs. When it finishes,
        // restoreViews is called at once if the embedded pager is gone, otherwise 64 ms after the
        // model is reattached to it.
        handler.postDelayed({
            pager.background = null
            presenter.parallax!!.let {
                animator.prepare(pager, sourceView, contentView, it, true)
            }
            presenter.parallax!!.let { parallax ->
                animator.animateClose(pager, sourceView, contentView, parallax, {
                    val pagerView = pagerOrNull
                    if (pagerView == null) {
                        restoreViews()
                    } else {
                        coverModel?.updatePager(pagerView, false)
                        coverModel?.attachPager(pagerView)
                        pager.postDelayed({ restoreViews() }, 64)
                    }
                })
            }
        }, 64)
    }

    var dismissCallback: (() -> Unit)? = null

    /**
     * Draws blackoutPaint over its whole area, and is measured to full width but only topInset
     * tall, so it covers just the top inset strip.
     */
    inner class BlackoutView(context: Context) : View(context), Themable {
        val blackoutColor = context.getColorCompat(R.color.black_alpha40)
        override fun applyTheme() {
            blackoutPaint.color = colorHolder.color
        }
        override fun onDraw(canvas: Canvas?) {
            super.onDraw(canvas)
            canvas?.drawPaint(blackoutPaint)
        }
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), topInset)
        }
    }

    // Consumes every touch so nothing beneath the dialog receives it
    inner class TouchBlockLayout(context: Context) : FrameLayout(context) {
        override fun onTouchEvent(event: MotionEvent?): Boolean {
            return true
        }
    }

    /**
     * Last measured size of the content view, starting at 0 so the first layout callback always
     * counts as a change.
     */
    private var lastMeasuredHeight: Int = 0
    private var lastMeasuredWidth: Int = 0

    /**
     * Only a change in measured width or height, such as after rotation, triggers a pager
     * relayout, posted 100 ms later.
     */
    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, oldL: Int, oldT: Int, oldR: Int, oldB: Int) {
        val height = v.measuredHeight
        val width = v.measuredWidth
        if (height != lastMeasuredHeight || width != lastMeasuredWidth) {
            lastMeasuredHeight = height
            lastMeasuredWidth = width
            pager.postDelayed({ pager.requestLayout() }, 100)
        }
    }

    /**
     * Final teardown, reached from both close paths. Each moved view is removed from whatever
     * parent holds it, its translation reset, and it is re-added to its saved parent.
     */
    fun restoreViews() {
        wakeLock.release()
        HeadsetNotificationManager.resume()
        sourceView.let {
            (it?.parent as ViewGroup?)?.let {
                it.removeView(sourceView)
            }
            sourceView?.translationY = 0f
            sourceParent?.addView(sourceView)
        }

        appBarView.let {
            (it?.parent as ViewGroup?)?.let {
                it.removeView(appBarView)
            }
            appBarView?.translationY = 0f
            appBarParent?.addView(appBarView)
            savedScrollFlags?.let { flags ->
                (appBarView?.layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags = flags
            }
        }

        coverModel?.soundValidators?.setValid(2, false)
        animator.release()
        animator.resetViews(sourceView, contentView)
        // The overlay is removed from its actual parent and then from the decor view, so it is
        // detached whichever one holds it.
        touchLayer.parent?.let {
            it as ViewGroup
            it.removeView(touchLayer)
        }
        (activity.window.decorView as ViewGroup).removeView(touchLayer)
        // The callback runs before the embedded pager resumes and the orientation listener is
        // stopped.
        dismissCallback?.invoke()
        pagerOrNull?.resume()
        orientationListener.stopListening()
        orientationListener.reset()
        orientationListener.disable()
        contentView.removeOnLayoutChangeListener(this)
        // The model leaves full-screen mode only here, after the embedded pager has been resumed.
        coverModel?.setFullScreen(false)
        coverModel?.playValidators?.setValid(2, true)
    }
}
