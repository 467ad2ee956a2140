/*
 * Loads the article counter style for a profile: it requests the owner's published articles and
 * turns the first one into a CounterStyle. An empty article list yields no value, so the subject
 * in BaseCountersLoader completes without emitting.
 */
package com.vk.profile.adapter.counters

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.vk.api.articles.ArticlesGetOwnerPublished
import com.vk.core.util.Screen
import com.vk.dto.articles.Article
import com.vk.dto.articles.ArticleListContainer
import com.vk.imageloader.processors.StoryPreviewPostProcessor
import com.dalsaza.lite.api.ExtendedUserProfile
import io.reactivex.Observable
import io.reactivex.functions.Function

class ArticlesCounterLoader : BaseCountersLoader<CountersCacheManager.CounterStyle>() {

    companion object {}

    override fun fetch(profile: ExtendedUserProfile): Observable<CountersCacheManager.CounterStyle> {
        return ArticlesGetOwnerPublished.create(profile.user.uid).toObservable()
                .flatMap { c -> val style = ArticlesMapper.apply(c); if (style == null) Observable.empty() else Observable.just(style) }
    }

    private object ArticlesMapper : Function<ArticleListContainer, CountersCacheManager.CounterStyle?> {

        override fun apply(container: ArticleListContainer): CountersCacheManager.CounterStyle? {
            // Only the first article is shown. An empty list maps to null, which fetch turns into no value.
            return if (container.getArticles().isEmpty()) {
                null
            } else {
                val article = container.getArticles()[0] as Article

                val imageId: String
                val process: StoryPreviewPostProcessor?
                if (article.hasCover()) {
                    imageId = article.getCoverUrl(Screen.dpToPx(130))
                    process = null
                } else {
                    imageId = container.getOwner().getPhoto()
                    process = StoryPreviewPostProcessor(20, 150)
                }
                CountersCacheManager.CounterStyle(imageId, subtitle = article.title, postprocessor = process,
                        colorFilter = PorterDuffColorFilter(0x66000000, PorterDuff.Mode.SRC_ATOP))
            }
        }
    }
}
