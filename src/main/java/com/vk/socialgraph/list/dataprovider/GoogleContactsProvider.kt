/*
 * Supplies GMAIL contacts for BaseContactsProvider by loading them with GmailGetContacts and
 * wrapping the list with accountName as the user id.
 */
package com.vk.socialgraph.list.dataprovider

import common.helpers.api.gmail.GmailGetContacts
import com.vk.dto.common.Contact
import com.vk.socialgraph.SocialGraphUtils
import com.vk.socialgraph.list.FriendsAdapter
import com.vk.socialgraph.list.Item
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

internal class GoogleContactsProvider(adapter: FriendsAdapter, private val token: String?, private val accountName: String, disposableConsumer: (Disposable) -> Unit) : BaseContactsProvider(adapter, disposableConsumer) {

    public override fun createServiceHeader(): Item.Header {
        return Item.Header(SocialGraphUtils.ServiceType.GMAIL)
    }

    public override fun createContactsObservable(): Observable<Contacts> {
        // The token may be null and is passed through unchanged; a load error travels down the
        // stream to the error consumer that onNewData subscribes with.
        return GmailGetContacts(token, accountName).load().map(object : Function<List<Contact>, Contacts> {
            public override fun apply(list: List<Contact>): Contacts {
                return Contacts(SocialGraphUtils.ServiceType.GMAIL, accountName, list)
            }
        })
    }
}
