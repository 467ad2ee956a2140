/*
 * Backs the story question screen's contract: it sends a question through a stories request, reads
 * and stores an anonymous-hint flag in the default preferences, reports analytics events and
 * checks whether public answers are toggled on. Both asynchronous calls add their subscriptions to
 * one shared container, so dismiss cancels any pending request or preference read and their
 * callbacks never run afterwards.
 */
package com.vk.stories.view.question

import com.vk.api.stories.StoriesAskQuestion
import com.vk.attachpicker.fragment.StoryReporter
import com.vk.core.preference.Preference
import com.vk.core.util.RxUtil
import com.vk.emoji.Emoji
import com.vk.stories.view.StoryView
import com.vk.toggle.FeatureManager
import com.vk.toggle.Features
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StoryViewAskQuestionDataProvider(private val storyView: StoryView) : StoryViewAskQuestionContract {

    /**
     * Holds every pending subscription from askQuestion and loadAnonymousHint until dismiss clears
     * them.
     */
    private val disposables = CompositeDisposable()

    /**
     * A null text yields an empty string instead of null.
     */
    override fun replaceEmoji(text: CharSequence?) = text?.let { Emoji.getInstance().replaceEmoji(text) } ?: ""

    override fun askQuestion(params: StoriesAskQuestion.Params, onSuccess: (String) -> Unit, onError: (Throwable) -> Unit) {
        StoriesAskQuestion(params).toUiObservable()
            .subscribe({ onSuccess(it) }) { onError(it) }
            .let { disposables.add(it) }
    }

    override fun loadAnonymousHint(callback: (Boolean) -> Unit) {
        // The read runs on the io scheduler and the result arrives on the main thread; if the key
        // was never written the value is false, and on error only a log entry with the tag
        // "question" is made and the callback is not called.
        Single.fromCallable { Preference.getDefault().getBoolean(KEY_ANONYMOUS_HINT, false) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback(it); }, RxUtil.logError("question"))
            .let { disposables.add(it) }
    }

    override fun setAnonymousHint(value: Boolean) {
        // apply writes to disk in the background rather than blocking the caller.
        Preference.getDefault().edit().putBoolean(KEY_ANONYMOUS_HINT, value).apply()
    }

    override fun reportStoryAnswer(anonymous: Boolean, isPublic: Boolean) {
        StoryReporter.reportQuestion(anonymous, isPublic, storyView.analyticsParams)
    }

    override fun isPublicAnswerAllowed() = FeatureManager.isToggleEnabled(Features.Type.FEATURE_STORY_ANSWER_PUBLIC)

    override fun reportOpened() {
        StoryReporter.reportQuestionOpened()
    }

    override fun reportClosed() {
        StoryReporter.reportQuestionClosed()
    }

    /**
     * clear disposes the current subscriptions but leaves the container usable, so later calls on
     * this provider still get tracked.
     */
    override fun dismiss() {
        disposables.clear()
    }

    companion object {
        /**
         * Shared by loadAnonymousHint and setAnonymousHint, so both read and write the same stored
         * flag.
         */
        private const val KEY_ANONYMOUS_HINT = "question_anonymous_hint"
    }

}
