/*
 * Builds a Dialog pinned to the bottom of the window, at full width and content height. The
 * Builder collects the parts, and show() creates the sheet, since its constructor is private.
 * Parts are stacked vertically in a fixed order: an icon, a title, a message and a list, each
 * added only when set, then one Button per button call. The sheet itself is returned, and through
 * ModalDialogInterface it can be dismissed.
 */
package com.vk.core.dialogs.bottomsheet

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.util.Screen
import com.vk.imageloader.view.VKImageView

/** A sheet at the bottom of the screen: icon, title, message, a list, then its buttons in the order they were set. */
class ModalBottomSheet private constructor(context: Context) : Dialog(context), ModalDialogInterface {

    class Builder(private val context: Context) {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var icon: String? = null
        private var adapter: RecyclerView.Adapter<*>? = null
        /**
         * Positive, primary and negative buttons all go into this one list, so the buttons show in
         * the order of the calls, whatever their kind.
         */
        private val buttons = ArrayList<Pair<CharSequence, ModalDialogInterface.OnClickListener>>()
        private var cancelListener: ModalDialogInterface.OnCancelListener? = null

        fun setTitle(title: CharSequence?) = apply { this.title = title }

        fun setMessage(message: CharSequence?) = apply { this.message = message }

        fun setIcon(url: String?) = apply { icon = url }

        fun setAdapter(adapter: RecyclerView.Adapter<*>) = apply { this.adapter = adapter }

        /**
         * The text is a string resource, resolved now with the builder's context.
         */
        fun setPositiveButton(text: Int, listener: ModalDialogInterface.OnClickListener) =
            apply { buttons.add(context.getString(text) to listener) }

        fun setPrimaryButton(text: CharSequence, listener: ModalDialogInterface.OnClickListener) = apply { buttons.add(text to listener) }

        fun setNegativeButton(text: CharSequence, listener: ModalDialogInterface.OnClickListener) = apply { buttons.add(text to listener) }

        fun setOnCancelListener(listener: ModalDialogInterface.OnCancelListener) = apply { cancelListener = listener }

        /** The sheet's height follows its content (the only strategy of this sheet). */
        fun setContentSnapStrategy() = this

        fun show(tag: String): ModalBottomSheet {
            val sheet = ModalBottomSheet(context)
            val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            // The icon is a 72 by 72 dp image loaded from the URL.
            icon?.let { url -> content.addView(VKImageView(context).apply { load(url) }, Screen.dp(72), Screen.dp(72)) }
            title?.let { content.addView(TextView(context).apply { text = it }) }
            message?.let { content.addView(TextView(context).apply { text = it }) }
            adapter?.let {
                content.addView(RecyclerView(context).apply {
                    layoutManager = LinearLayoutManager(context)
                    this.adapter = it
                })
            }
            for ((text, listener) in buttons) {
                content.addView(Button(context).apply {
                    this.text = text
                    // Dismisses before running the listener, so the listener sees a closed sheet.
                    // Dismissing does not fire the cancel listener.
                    setOnClickListener {
                        sheet.dismiss()
                        listener.onClick(sheet)
                    }
                })
            }
            // The window size and gravity are set after the content, and before show.
            sheet.setContentView(content)
            sheet.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            sheet.window?.setGravity(Gravity.BOTTOM)
            // Fires only on a Dialog cancel, such as back or a tap outside, and not on button
            // dismissals.
            sheet.setOnCancelListener { cancelListener?.onCancel() }
            sheet.show()
            return sheet
        }
    }
}
