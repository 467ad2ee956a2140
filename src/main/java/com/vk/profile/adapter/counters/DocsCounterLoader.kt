/*
 * Builds a documents counter key from the first returned document: its title, plus a subtitle made
 * of its extension and its size formatted with the app's resources.
 */
package com.vk.profile.adapter.counters

import com.vk.api.base.Document
import com.vk.api.docs.DocsGet
import com.vk.core.util.AppContextHolder
import com.vk.dto.common.data.VKList
import com.dalsaza.lite.api.ExtendedUserProfile
import com.dalsaza.lite.ui.holder.attachments.DocumentHolder
import io.reactivex.Observable
import io.reactivex.functions.Function

class DocsCounterLoader : BaseCountersLoader<CountersCacheManager.CounterKey>() {

    override fun fetch(profile: ExtendedUserProfile): Observable<CountersCacheManager.CounterKey> {
        return DocsGet(profile.user.uid, 0, 1, 0).toObservable()
                .map(DocumentsMapper)
    }

    private object DocumentsMapper : Function<VKList<Document>, CountersCacheManager.CounterKey> {

        override fun apply(list: VKList<Document>): CountersCacheManager.CounterKey {
            val title = list[0].title
            // For example, a pdf gives "pdf, " followed by the formatted size. Reading list[0]
            // requires at least one document.
            val subtitle = list[0].extension + ", " + DocumentHolder.formatSize(list[0].size, AppContextHolder.context.resources)
            return CountersCacheManager.CounterKey(title, subtitle)
        }
    }
}
