/*
 * Hosts the VK Pay web app inside a VkUiFragment. Links on the VK Pay host stay in the web view,
 * and every other link goes to LinkProcessor. PayNavigator builds the start URL: a link that
 * begins with "vkpay" is rewritten onto the configured VK Pay URL, and that URL's query parameters
 * are added to it. When the contacts picker returns, the fragment asks for contacts permission. It
 * then reads the contact id, the mobile number and the structured name through the content
 * resolver, and sends the result or a failure to the page as an OPEN_CONTACTS event over the
 * bridge.
 */
package com.vk.webapp.fragments

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import com.vk.bridges.AuthBridge
import com.vk.common.links.LinkProcessor
import com.vk.core.util.AppContextHolder
import com.vk.core.util.getColorCompat
import com.vk.log.L
import com.vk.navigation.Navigator
import com.vk.navigation.markers.FragmentWithCustomOrientation
import com.vk.navigation.markers.FragmentWithCustomStatusBar
import com.dalsaza.lite.R
import com.vk.permission.PermissionHelper
import com.vk.webapp.VkUiFragment
import com.vk.webapp.bridges.AndroidBridge
import com.vk.webapp.bridges.VkPayBridge
import com.vk.webapp.consts.WebAppScreenNames
import com.vk.webapp.internal.data.JsApiMethodType
import org.json.JSONObject

class VkPayFragment : VkUiFragment(), FragmentWithCustomOrientation, FragmentWithCustomStatusBar {
    override fun createBridge(): AndroidBridge = VkPayBridge(this, webView)
    override val isStatusBarEnabled: Boolean = true
    override var statusBarColor: Int = AppContextHolder.context.getColorCompat(R.color.vk_ui_white)

    // Portrait orientation
    override fun getCustomOrientation(): Int = 1

    /**
     * Returning false lets the web view load the URL itself. Returning true means LinkProcessor
     * has taken the link and the web view must not load it. A URL without a host also goes to
     * LinkProcessor.
     */
    override fun handleUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        val host = uri.host
        // VK Pay links stay inside the web view
        if (host != null && isVkPayHost(host)) {
            return false
        }
        LinkProcessor.open(context!!, url)
        return true
    }

    /**
     * Matches the configured host exactly or as a subdomain, ignoring case. With pay host "a.b",
     * the hosts "A.B" and "m.a.b" match, but "xa.b" does not, because of the leading dot. If the
     * configured URL has no host, nothing matches.
     */
    private fun isVkPayHost(host: String): Boolean {
        val payHost = Uri.parse(AuthBridge.get().settings.vkPayUrl).host ?: return false
        return host.equals(payHost, ignoreCase = true) || host.endsWith(".$payHost", ignoreCase = true)
    }

    override fun onResume() {
        super.onResume()
        // Only when isResumedAgain is set does the page get VKWebAppUpdateInfo, with an empty
        // payload.
        if (isResumedAgain) {
            bridge.sendEvent("VKWebAppUpdateInfo", JSONObject())
        }
    }

    /**
     * Opens VkPayFragment, passing the resolved URL and the VK Pay application id in its
     * arguments.
     */
    class PayNavigator : Navigator {
        constructor(url: String?) : super(VkPayFragment::class.java) {
            args.putString(VkUiFragment.KEY_URL, resolveUrl(url))
            args.putInt("key_application_id", appId)
        }

        private fun resolveUrl(url: String?): String {
            var url = url ?: return AuthBridge.get().settings.vkPayUrl
            if (url.startsWith("vkpay")) {
                val definedUrl: Uri = Uri.parse(AuthBridge.get().settings.vkPayUrl)
                val queryParamsKeys: Set<String> = definedUrl.getQueryParameterNames()
                val pathUrl: String = Uri.parse(AuthBridge.get().settings.vkPayUrl).buildUpon().clearQuery().toString()
                val newUri: Uri.Builder = Uri.parse(url.replaceFirst("vkpay", pathUrl)).buildUpon()
                for (param: String in queryParamsKeys) {
                    newUri.appendQueryParameter(param, definedUrl.getQueryParameter(param))
                }
                url = newUri.toString()
            }
            return url
        }
    }

    /**
     * After a successful pick with data, contacts permission is requested. If it is granted, the
     * contact is read; if it is denied, the page gets "Cancelled". A picker result that was
     * cancelled or has no data also reports "Cancelled". Other request codes are left to the
     * superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 21 is the contacts picker request
        if (requestCode == 21 && resultCode == Activity.RESULT_OK && data != null) {
            PermissionHelper.requestPermissions(
                activity,
                PermissionHelper.getContactsPermissions(),
                R.string.vk_auth_permission_access_title_contacts,
                R.string.vk_auth_permission_access_reason_contacts,
                {
                    handleContactPick(data.data!!)
                },
                { sendContactsError("Cancelled") }
            )
        } else if (requestCode == 21) {
            sendContactsError("Cancelled")
        }
    }

    /**
     * Finds the contact id from the picked URI, then the contact's mobile number, then the given
     * and family names from the first structured-name row. A missing given name is sent as an
     * empty string, while a missing surname stays null. If there is no mobile number, the page
     * gets "Empty data" instead of the contact.
     */
    private fun handleContactPick(uri: Uri) {
        val contactId: String? = getContactIdFromUri(uri)
        val phone: String? = getPhoneNumber(contactId)
        var name: String?
        val surname: String?
        if (activity != null) {
            // Selects only structured-name rows of this contact, sorted by given name.
            val cursor = activity!!.contentResolver.query(
                ContactsContract.Data.CONTENT_URI, null,
                ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID + " = ?", arrayOf(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, contactId),
                ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME
            )
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME))
                    surname = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME))
                } else {
                    name = null
                    surname = null
                }
                cursor.close()
                if (name == null) {
                    name = ""
                }
                if (phone != null) {
                    sendContactsDone(phone, name, surname)
                } else {
                    sendContactsError("Empty data")
                }
            }
        } else throw NullPointerException()
    }

    /**
     * Looks only at mobile-type numbers for the contact and returns the first one. Any exception
     * is logged and gives null, and the cursor is closed in every case.
     */
    private fun getPhoneNumber(contactId: String?): String? {
        var cursor: Cursor? = null
        var result: String? = null
        try {
            cursor = activity!!.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, arrayOf(
                    ContactsContract.CommonDataKinds.Phone.NUMBER
                ), ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Phone.TYPE + " = " + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, arrayOf(contactId),
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
            }
        } catch (e: Exception) {
            L.d(e)
        } finally {
            cursor?.close()
        }
        return result
    }

    /**
     * Returns the _ID of the first row of the picked contact URI, or null when the query gives no
     * cursor or no rows.
     */
    private fun getContactIdFromUri(uri: Uri): String? {
        val cursor = activity!!.contentResolver.query(
            uri, arrayOf(
                ContactsContract.Contacts._ID
            ), null, null, null
        )
        var result: String? = null
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
            }
            cursor.close()
        }
        return result
    }

    /**
     * Success and failure both go out as OPEN_CONTACTS through sendPreparedEvent; only the event
     * name and payload differ.
     */
    private fun sendContactsDone(phone: String?, name: String?, surname: String?) {
        bridge.sendPreparedEvent(JsApiMethodType.OPEN_CONTACTS, buildContactsDoneEvent(phone, name, surname))
    }

    private fun sendContactsError(info: String) {
        bridge.sendPreparedEvent(JsApiMethodType.OPEN_CONTACTS, buildContactsClosedEvent(info))
    }

    /**
     * org.json's put with a null value drops the key, so a null surname is simply missing from the
     * payload.
     */
    private fun buildContactsDoneEvent(phone: String?, name: String?, surname: String?): JSONObject {
        val data = JSONObject()
        data.put(KEY_PHONE, phone)
        data.put(KEY_NAME, name)
        data.put(KEY_SURNAME, surname)
        return VkUiFragment.createEvent("VKWebAppContactsDone", data)
    }

    private fun buildContactsClosedEvent(info: String): JSONObject {
        val data = JSONObject()
        data.put(KEY_ERROR_INFO, info)
        return VkUiFragment.createEvent("VKWebAppContactsClosed", data)
    }

    /**
     * Uses the VK Pay title both for the toolbar and as the web view's content description.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar?.let {
            it.title = getString(R.string.vk_pay_title)
        }
        webView?.contentDescription = getString(R.string.vk_pay_title)
    }

    companion object {
        private const val KEY_PHONE: String = "phone"
        private const val KEY_NAME: String = "first_name"
        private const val KEY_SURNAME: String = "last_name"
        private const val KEY_ERROR_INFO: String = "error_description"
        val appId: Int = WebAppScreenNames.AppIds.APP_ID_VK_PAY.id

        /**
         * This is a plain prefix check, so the URL must begin with the whole configured string,
         * including any query it carries.
         */
        @JvmStatic
        fun isPayUrl(url: String): Boolean {
            return url.startsWith("vkpay") || url.startsWith(AuthBridge.get().settings.vkPayUrl)
        }
    }
}
