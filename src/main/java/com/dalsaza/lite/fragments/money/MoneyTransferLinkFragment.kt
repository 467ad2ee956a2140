/*
 * Loads the user's money transfer links, shows the public and anonymous links as text that copies
 * itself to the clipboard when tapped, and turns the anonymous link into a QR image that can be
 * saved or shared as a file. a() inflates the layout, caches its views in lateinit fields and
 * wires the save and share buttons. V4() then requests MoneyGetTransferLink, binds both links and
 * builds the QR bitmap. The request is held in disposables until onDestroyView. Whether the
 * toolbar is hidden depends on a boolean argument that MoneyTransferLinkNavigator writes under
 * ARG_HIDE_TOOLBAR.
 */
package com.dalsaza.lite.fragments.money

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

import core.util.io.files.FileUtils

import com.google.android.material.appbar.AppBarLayout
import com.vk.api.money.MoneyGetTransferLink
import com.vk.bridges.SharingBridge
import com.vk.core.extensions.bindTo
import com.vk.core.ui.themes.MilkshakeHelper
import com.vk.core.util.RxUtil
import com.vk.core.util.ToastUtils
import com.vk.core.util.findActivity
import com.vk.dto.money.MoneyTransfer
import com.vk.dto.money.MoneyTransferLinks
import com.vk.extensions.hide
import com.vk.extensions.setBackgroundAttr
import com.vk.extensions.show
import com.vk.im.ui.utils.ClipboardUtils
import com.vk.navigation.Navigator
import com.vk.qrcode.QRUtils
import com.vk.stats.AppUseTime
import com.vk.webapp.fragments.HelpFragment
import com.dalsaza.lite.R

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.io.File

import me.grishka.appkit.fragments.LoaderFragment

class MoneyTransferLinkFragment : LoaderFragment() {

    /**
     * Holds the transfer-link request from V4(). It is cleared in onDestroyView so a late result
     * does not write into views that are gone.
     */
    private val disposables = CompositeDisposable()

    /**
     * These views are assigned in a() and must not be read before it has run, or the lateinit
     * access throws.
     */
    private lateinit var publicLinkView: TextView
    private lateinit var publicLinkButton: View
    private lateinit var anonLinkView: TextView
    private lateinit var anonLinkButton: View
    private lateinit var qrView: ImageView
    private lateinit var qrContainer: View
    private lateinit var qrSaveButton: View
    private lateinit var qrShareButton: View

    /**
     * Each link's text is set even when the link is null, which leaves that view empty. Its click
     * listeners are attached only for a non-null link, so a missing link gets no copy action.
     */
    private fun bindLinks(links: MoneyTransferLinks) {
        val publicLink = links.publicLink
        publicLinkView.text = publicLink
        if (publicLink != null) {
            publicLinkView.setOnClickListener(PublicLinkClickListener(publicLink, this))
            publicLinkButton.setOnClickListener(PublicCopyClickListener(publicLink, this))
        }

        val anonLink = links.anonLink
        if (anonLink != null) {
            anonLinkView.setOnClickListener(AnonLinkClickListener(anonLink, this))
            anonLinkButton.setOnClickListener(AnonCopyClickListener(anonLink, this))
        }
        anonLinkView.text = anonLink
    }

    /**
     * Shared by all four link listeners. It puts the string on the clipboard of the current
     * activity and confirms with a toast.
     */
    private fun copyToClipboard(link: String) {
        ClipboardUtils.copyText(activity, link)
        ToastUtils.showToast(R.string.history_message_copiedToClipboard)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundAttr(R.attr.background_content)

        // If Q4() returns a non-null result, its layout params are cast to
        // AppBarLayout.LayoutParams (other param types throw) and given SCROLL_FLAG_ENTER_ALWAYS.
        // The params are assigned back and a layout is requested so the change takes effect.
        Q4()?.run {
            val params = layoutParams as AppBarLayout.LayoutParams
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS)
            layoutParams = params
            requestLayout()
        }

        // A missing argument counts as false, so the toolbar stays visible. Without an own toolbar the host's bar is hidden.
        if (arguments?.getBoolean(ARG_HIDE_TOOLBAR, false) == true) {
            Q4()?.run {
                hide()
            } ?: (activity as? AppCompatActivity)?.supportActionBar?.hide()
        }
    }

    /**
     * Inflates without attaching to the container, then fills every lateinit view field. V4()
     * callbacks and bindLinks depend on these fields.
     */
    override fun a(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_vk_connect, container, false).also { view ->
            publicLinkView = view.findViewById(R.id.public_link_view)
            publicLinkButton = view.findViewById(R.id.public_link_copy_view)
            anonLinkView = view.findViewById(R.id.anon_link_view)
            anonLinkButton = view.findViewById(R.id.anon_link_copy_view)
            qrView = view.findViewById(R.id.money_transfer_qr)
            qrContainer = view.findViewById(R.id.money_transfer_qr_container)
            qrSaveButton = view.findViewById(R.id.money_transfer_qr_save)
            qrShareButton = view.findViewById(R.id.money_transfer_qr_share)

            // Saves whatever image qrView currently holds. Success shows a toast and failure is
            // only logged.
            qrSaveButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    val image = qrView

                    QRUtils.saveToFile(image)
                            .subscribe(SaveSuccessConsumer, ErrorLogConsumer)
                }
            })
            qrShareButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val image = qrView

                    // The QR image is first written to a file. Its URI string, built with
                    // FileUtils.uriFromFile, is then handed to the sharing bridge with the share
                    // button's context.
                    QRUtils.saveToFile(image).subscribe(object : Consumer<File> {
                        override fun accept(file: File) {
                            SharingBridge.getInstance().shareFile(qrShareButton.context,
                                    FileUtils.uriFromFile(file).toString())
                        }
                    }, ErrorLogConsumer)
                }
            })

            // The title view is hidden whenever MilkshakeHelper reports the theme as disabled.
            if (!MilkshakeHelper.isEnabled()) {
                (view.findViewById<View>(R.id.content_title_text) as View).hide()
            }
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        setTitle(R.string.payments_my_link)

        W4()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needed for onCreateOptionsMenu to be called at all.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Adds a single help item that is always shown as an icon in the bar.
        menu.add(R.string.payments_why).apply {
            setIcon(R.drawable.ic_help_outline_32).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true without checking which item was chosen, so any item that reaches this
        // method opens the help page.
        HelpFragment.open(context!!, null, null, MoneyTransfer.getHelpUrl())

        return true
    }

    override fun V4() {
        // Both outcomes pass through a(): a null result becomes an IllegalStateException, and a
        // failure is logged first and then forwarded.
        disposables.add(MoneyGetTransferLink().toUiObservable().subscribe(object : Consumer<MoneyTransferLinks> {
            override fun accept(links: MoneyTransferLinks?) {
                if (links == null) {
                    a(IllegalStateException("Empty transfer links."))
                    return
                }

                // Links are bound before the QR is built, so the text shows even if the QR never
                // arrives.
                bindLinks(links)

                P3()

                // The anonymous link is also shown as a QR code
                if (links.anonLink != null) {
                    val context = context!!
                    val builder = QRUtils.Builder(context)

                    val vkConnectAnonLink = links.anonLink!!

                    builder.setContent(vkConnectAnonLink)
                    builder.setDecorated(false)
                    // The builder receives 1024 as its size and the undecorated style.
                    builder.setSize(1024)

                    // The QR container is shown only once a bitmap arrives. With no anonymous link
                    // it keeps its layout visibility.
                    val pendingQr: Disposable = builder.build().subscribe(object : Consumer<Bitmap> {
                        override fun accept(bitmap: Bitmap) {
                            qrContainer.show()
                            qrView.setImageBitmap(bitmap)
                        }
                    })

                    // This subscription is not put in disposables. It is passed to bindTo with the
                    // activity found from the context, and only when one is found.
                    val activity = this@MoneyTransferLinkFragment.context?.findActivity()
                    if (activity != null) {
                        pendingQr.bindTo(activity)
                    }
                }
            }
        }, object : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                ErrorLogConsumer.accept(t)
                a(t)
            }
        }))
    }

    /**
     * Ignores the file path and only shows the fixed "saved" string.
     */
    private object SaveSuccessConsumer : Consumer<File> {
        override fun accept(file: File) {
            showSavedToast(file)
        }

        private fun showSavedToast(file: File) {
            ToastUtils.showToast(R.string.saved)
        }
    }

    /**
     * Usage time is paused before super.onPause and resumed after super.onResume, so the tracked
     * span lies inside the resumed state.
     */
    override fun onPause() {
        AppUseTime.pause(AppUseTime.Section.money_transfers, this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AppUseTime.resume(AppUseTime.Section.money_transfers, this)
    }

    override fun onRefresh() {

    }

    /**
     * clear() disposes the pending request but, unlike dispose(), keeps the composite open for a
     * later V4() after the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        disposables.clear()
    }

    /**
     * Each listener keeps the link string and the fragment, and delegates to copyToClipboard with
     * that link.
     */
    private class PublicLinkClickListener(private val link: String, private val fragment: MoneyTransferLinkFragment) : View.OnClickListener {
        override fun onClick(p0: View?) {
            fragment.copyToClipboard(link)
        }
    }

    private class PublicCopyClickListener(private val link: String, private val fragment: MoneyTransferLinkFragment) : View.OnClickListener {
        override fun onClick(p0: View?) {
            fragment.copyToClipboard(link)
        }
    }

    private class AnonLinkClickListener(private val link: String, private val fragment: MoneyTransferLinkFragment) : View.OnClickListener {
        override fun onClick(p0: View?) {
            fragment.copyToClipboard(link)
        }
    }

    private class AnonCopyClickListener(private val link: String, private val fragment: MoneyTransferLinkFragment) : View.OnClickListener {
        override fun onClick(p0: View?) {
            fragment.copyToClipboard(link)
        }
    }

    class MoneyTransferLinkNavigator @JvmOverloads constructor(hideToolbar: Boolean = false) : Navigator(MoneyTransferLinkFragment::class.java) {
        init {
            args.putBoolean(ARG_HIDE_TOOLBAR, hideToolbar)
        }
    }

    /**
     * Logs through RxUtil under the fragment's simple class name. It is used for save, share and
     * request failures.
     */
    private object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logError(t)
        }

        private fun logError(t: Throwable) {
            RxUtil.logError(MoneyTransferLinkFragment::class.java.simpleName).accept(t)
        }
    }

    companion object {
        /**
         * The same key is written by the navigator and read in onViewCreated, so both must use
         * this constant.
         */
        private const val ARG_HIDE_TOOLBAR = "hide_toolbar"
    }

}
