/*
 * Supplies OK contacts for BaseContactsProvider by calling the Odnoklassniki SDK's
 * users.getCurrentUser and friends.get methods synchronously inside fromCallable. Both properties
 * are computed getters, so every read sends a new request.
 */
package com.vk.socialgraph.list.dataprovider

import com.vk.dto.common.Contact
import com.vk.socialgraph.SocialGraphUtils
import com.vk.socialgraph.list.FriendsAdapter
import com.vk.socialgraph.list.Item
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.json.JSONArray
import org.json.JSONObject
import ru.ok.android.sdk.Odnoklassniki
import ru.ok.android.sdk.OkRequestMode
import java.util.ArrayList
import java.util.EnumSet
import java.util.concurrent.Callable

internal class OKContactsProvider(adapter: FriendsAdapter, pair: (Disposable) -> Unit) : BaseContactsProvider(adapter, pair) {

    private val currentUserId: String
        get() {
            // Reads uid from the JSON object the SDK returns; a response without uid throws
            // JSONException, which becomes the stream's error.
            return JSONObject(Odnoklassniki.getInstance().request("users.getCurrentUser", emptyMap<String, String>(), requestModes)).getString("uid")
        }

    private val friendContacts: List<Contact>
        get() {
            val jsonArray = JSONArray(Odnoklassniki.getInstance().request("friends.get", emptyMap<String, String>(), requestModes))
            val length = jsonArray.length()
            val arrayList = ArrayList<Contact>(length)
            for (i in 0 until length) {
                val string = jsonArray.getString(i)
                if (string != null) {
                    // Each array element serves as both the contact's name and its single id.
                    arrayList.add(Contact(string, listOf(string)))
                }
            }
            return arrayList
        }

    public override fun createServiceHeader(): Item.Header {
        return Item.Header(SocialGraphUtils.ServiceType.OK)
    }

    public override fun createContactsObservable(): Observable<Contacts> {
        return Observable.fromCallable(object : Callable<Contacts> {
            public override fun call(): Contacts {
                // Kotlin evaluates arguments left to right, so the current-user request is sent
                // before the friends request, and a failure in the first skips the second.
                return Contacts(SocialGraphUtils.ServiceType.OK, currentUserId, friendContacts)
            }
        })
    }

    companion object {
        /**
         * Both requests use the SDK's default mode.
         */
        private var requestModes: EnumSet<OkRequestMode>? = EnumSet.of(OkRequestMode.DEFAULT)
    }
}
