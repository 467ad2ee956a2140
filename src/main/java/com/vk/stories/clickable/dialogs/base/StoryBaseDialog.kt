/*
 * Full-screen base dialog that takes a ready layout, dims its background and wires a single action
 * button, while subclasses fill in the rest through setupRoot before setContentView runs. User
 * actions and lifecycle go to the presenter cast to StoryBaseDialogContract: onCreate calls
 * onStart, an action button click calls onActionClick, and dismiss calls onStop. A tap on the root
 * hides the keyboard and calls onKeyboardHidden 300 ms later.
 */
package com.vk.stories.clickable.dialogs.base

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.dalsaza.lite.R
import com.vk.attachpicker.stickers.StickerDialogUtils
import com.vk.core.util.AndroidBug5497Workaround2
import com.vk.core.util.KeyboardUtils
import com.vk.core.util.getColorCompat
import com.vk.core.extensions.onClick
import com.vk.extensions.setOnClickListenerWithLock

abstract class StoryBaseDialog<P: StoryBaseDialogContract>(rootView: View) : Dialog(rootView.context, StickerDialogUtils.getDialogTheme(true, rootView.context)), StoryBaseDialogContract.View<P>, View.OnClickListener {
    /**
     * Started in show and stopped in dismiss, so it runs only while the dialog is on screen.
     */
    private val androidBugWorkaround = AndroidBug5497Workaround2(window!!, rootView)
    private val rootViewGroup = rootView as ViewGroup
    protected val actionButton: View

    init {
        window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        rootViewGroup.setBackgroundColor(rootViewGroup.context.getColorCompat(R.color.black_alpha50))
        // The layout passed as rootView must contain a view with id action_button, and clicks on
        // it come back to this dialog's onClick.
        actionButton = rootViewGroup.findViewById<View>(R.id.action_button).apply {
            setOnClickListenerWithLock(this, this@StoryBaseDialog)
        } // поиск кнопки в шаблоне
        setupRoot(rootViewGroup) // настрока шаблона

        rootViewGroup.onClick {
            KeyboardUtils.hideKeyboard(getRootView())
            // The delay makes onKeyboardHidden run after the hide request rather than immediately.
            rootViewGroup.postDelayed({ onKeyboardHidden() }, 300)
        }

        setContentView(rootView)
    }

    abstract fun setupRoot(rootViewGroup: ViewGroup)

    protected open fun onKeyboardHidden() {}

    override fun dismissDialog() {
        dismiss()
    }

    override fun setButtonEnabled(enabled: Boolean) {
        actionButton.isEnabled = enabled
        // A disabled button stays visible at half opacity, and isButtonEnabled reads only
        // isEnabled, not alpha.
        actionButton.alpha = if (enabled) 1f else 0.5f
    }

    override fun isButtonEnabled(): Boolean {
        return actionButton.isEnabled
    }

    protected open fun getRootView(): View {
        return rootViewGroup
    }

    /**
     * show and dismiss do not forward pause or resume, so the owner must call these two methods.
     */
    fun pausePresenter() {
        (presenter as? StoryBaseDialogContract)?.onPause()
    }

    fun resumePresenter() {
        (presenter as? StoryBaseDialogContract)?.onResume()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.action_button -> (presenter as? StoryBaseDialogContract)?.onActionClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (presenter as? StoryBaseDialogContract)?.onStart()
    }

    override fun show() {
        super.show()
        androidBugWorkaround.start()
    }

    /**
     * The presenter is stopped before the workaround stops and the window goes away, so its
     * subscriptions end while the dialog still exists.
     */
    override fun dismiss() {
        (presenter as? StoryBaseDialogContract)?.onStop()
        androidBugWorkaround.stop()
        super.dismiss()
    }
}
