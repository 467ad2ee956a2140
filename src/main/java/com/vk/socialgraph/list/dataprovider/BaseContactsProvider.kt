/*
 * Loads a user's friends from an outside service and turns them into a list of people for
 * FriendsAdapter. A subclass supplies the contacts and a header item. loadNext sends the contacts
 * through AccountSearchContacts on the network scheduler and maps each returned profile to
 * Item.User. onNewData subscribes to that stream, clears the adapter on the first page and makes
 * sure a header is present. It then stores the next-from cursor, appends the items and hands the
 * subscription to disposableConsumer.
 */
package com.vk.socialgraph.list.dataprovider

import com.vk.api.account.AccountSearchContacts
import com.vk.core.concurrent.VkExecutors
import com.vk.dto.common.data.VKFromList
import com.vk.dto.user.RequestUserProfile
import com.vk.dto.user.UserProfile
import com.vk.lists.PaginationHelper
import com.vk.log.L
import com.vk.socialgraph.SocialGraphUtils
import com.vk.socialgraph.list.FriendsAdapter
import com.vk.socialgraph.list.Item
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

internal abstract class BaseContactsProvider(private val adapter: FriendsAdapter, private val disposableConsumer: (Disposable) -> Unit) : PaginationHelper.PaginationListenerWithStartFrom<VKFromList<Item>> {

    abstract fun createContactsObservable(): Observable<Contacts>

    abstract fun createServiceHeader(): Item.Header

    public override fun loadFirstPage(pHelper: PaginationHelper, isRefresh: Boolean): Observable<VKFromList<Item>> {
        // The first page is just loadNext; loadNext ignores its query argument, so passing null
        // changes nothing.
        return loadNext(null, pHelper)
    }

    public override fun loadNext(query: String?, pHelper: PaginationHelper): Observable<VKFromList<Item>> {
        return createContactsObservable().flatMap(ContactsSearchMapper).map(ResponseMapper).subscribeOn(VkExecutors.networkScheduler)
    }

    public override fun onNewData(observable: Observable<VKFromList<Item>>?, isReload: Boolean, pHelper: PaginationHelper?) {
        if (observable != null) {
            val disposable = observable.subscribe({ list: VKFromList<Item> ->
                val query: CharSequence? = pHelper?.getNextFrom()
                // A null or empty cursor marks this batch as the first page, so earlier items are
                // dropped before the new ones are added.
                val isFirstPage = query == null || query.isEmpty()
                if (isFirstPage) {
                    adapter.clear()
                }
                // The service header must stay the first item of the list
                if (adapter.getItemCount() < 1 || adapter.getItemAt(0) !is Item.Header) {
                    val simpleAdapter = adapter
                    val result = simpleAdapter.list
                    simpleAdapter.setItems(result + createServiceHeader())
                }
                // Stores this batch's cursor on the helper; the first-page check above reads it
                // when the next batch arrives to decide whether to clear.
                pHelper?.setNextFrom(list.getNextFrom())
                adapter.addItems(list)
            }, ErrorLogger as Consumer<Throwable>)
            if (disposable != null) {
                disposableConsumer.invoke(disposable)
            }
        }
    }

    companion object {
        /**
         * Delegate for AccountSearchContacts that supplies a new empty user list and an empty
         * string for every string id.
         */
        private val emptyCallback: AccountSearchContacts.Delegate = object : AccountSearchContacts.Delegate {
            public override fun getUsers(): ArrayList<UserProfile> = ArrayList<UserProfile>()

            public override fun getString(id: Int): String = ""
        }
    }

    private object ContactsSearchMapper : Function<Contacts, ObservableSource<AccountSearchContacts.Result>> {
        public override fun apply(contacts: Contacts): Observable<AccountSearchContacts.Result> {
            // The service name is derived from the contacts' serviceType, and the request sends
            // the contact list together with the user's id on that service.
            return AccountSearchContacts(emptyCallback, SocialGraphUtils.getServiceName(contacts.serviceType), contacts.contacts, contacts.userId, false).toObservable()
        }
    }

    private object ErrorLogger : Consumer<Throwable> {
        fun logError(th: Throwable) {
            L.e(th)
        }

        public override fun accept(th: Throwable) {
            logError(th)
        }
    }

    private object ResponseMapper : Function<AccountSearchContacts.Result, VKFromList<Item>> {
        public override fun apply(result: AccountSearchContacts.Result): VKFromList<Item> {
            val items = VKFromList<Item>(null)
            val it = result.profiles.iterator()
            while (it.hasNext()) {
                // Every profile is cast to RequestUserProfile; a profile of another type throws
                // ClassCastException, which ends the stream and reaches ErrorLogger.
                items.add(Item.User(it.next() as RequestUserProfile))
            }
            return items
        }
    }
}
