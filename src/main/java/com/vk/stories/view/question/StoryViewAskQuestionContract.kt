/*
 * Lists the calls the ask-a-question sheet makes on its host: sending a question with success and
 * error callbacks, reading and storing the anonymous hint, reporting answers and opening or
 * closing.
 */
package com.vk.stories.view.question

import com.vk.api.stories.StoriesAskQuestion

/** What the ask-a-question sheet of the viewer needs. */
interface StoryViewAskQuestionContract {
    fun replaceEmoji(text: CharSequence?): CharSequence
    fun askQuestion(params: StoriesAskQuestion.Params, onSuccess: (String) -> Unit, onError: (Throwable) -> Unit)
    fun loadAnonymousHint(callback: (Boolean) -> Unit)
    fun setAnonymousHint(value: Boolean)
    fun reportStoryAnswer(anonymous: Boolean, isPublic: Boolean)
    fun isPublicAnswerAllowed(): Boolean
    fun reportOpened()
    fun reportClosed()
    fun dismiss()
}
