/*
 * Fetches the access token owner's friends through the Facebook Graph SDK and hands them to
 * BaseContactsProvider as FACEBOOK contacts. The friends request runs synchronously inside
 * fromCallable. Its callback fills a local list and error slot, which are read once the request
 * returns. A Graph error becomes a FacebookErrorException, which the stream emits as its error.
 */
package com.vk.socialgraph.list.dataprovider

import com.facebook.AccessToken
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.vk.dto.common.Contact
import com.vk.socialgraph.SocialGraphUtils
import com.vk.socialgraph.list.FriendsAdapter
import com.vk.socialgraph.list.Item
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.json.JSONArray
import org.json.JSONException
import java.util.concurrent.Callable

internal class FacebookContactsProvider(adapter: FriendsAdapter, private val accessToken: AccessToken, disposableConsumer: (Disposable) -> Unit) : BaseContactsProvider(adapter, disposableConsumer) {

    public override fun createServiceHeader(): Item.Header {
        return Item.Header(SocialGraphUtils.ServiceType.FACEBOOK)
    }

    public override fun createContactsObservable(): Observable<Contacts> {
        return Observable.fromCallable(object : Callable<Contacts> {
            public override fun call(): Contacts {
                var errorResponse: FacebookRequestError? = null
                val contactList = ArrayList<Contact>()
                // executeAndWait blocks until onCompleted has run, which is why the captured list
                // and error can be checked right after it; through loadNext this blocking happens
                // on the network scheduler.
                GraphRequest.newMyFriendsRequest(accessToken, object : GraphRequest.GraphJSONArrayCallback {
                    public override fun onCompleted(array: JSONArray?, response: GraphResponse) {
                        errorResponse = if (response.error == null) {
                            // A null array with no error gives an empty contact list.
                            val length = if (array != null) array.length() else 0
                            var i = 0
                            while (i < length) {
                                try {
                                    val jsonObject = array!!.getJSONObject(i)
                                    val name = jsonObject.getString("name")
                                    contactList.add(Contact(name, listOf(jsonObject.getString("id"))))
                                } catch (e: JSONException) {
                                }
                                i++
                            }
                            null
                        } else {
                            response.error
                        }
                    }
                }).executeAndWait()
                if (errorResponse == null) {
                    return Contacts(SocialGraphUtils.ServiceType.FACEBOOK, accessToken.userId, contactList)
                }
                throw FacebookErrorException(errorResponse!!)
            }
        })
    }

    internal class FacebookErrorException(private val error: FacebookRequestError) : Exception()
}
