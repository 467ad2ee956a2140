/*
 * Binds one poll answer row on a poll results screen, drawing data from the answer, the poll's
 * extra data and the poll itself. Callers must use the three-argument bind, which stores the
 * answer as the holder's item; the single-item onBind only logs an error. The rate is shown as
 * rounded percent text and as a background bar whose level is set on a PollResultRateDrawable.
 * Vote counts control whether a strip of friend avatars and a vote-count label appear, and
 * together with the poll's anonymity decide whether the row is clickable.
 */
package com.vk.poll.adapters

import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.vk.core.extensions.onClick
import com.vk.core.extensions.setMarginStart
import com.vk.core.ui.themes.VKThemeHelper
import com.vk.core.util.AppContextHolder
import com.vk.core.util.Screen
import com.vk.core.util.quantityString
import com.vk.core.view.PhotoStripView
import com.vk.dto.polls.Poll
import com.vk.dto.polls.PollExtra
import com.vk.log.L
import com.vk.poll.views.PollResultRateDrawable
import com.dalsaza.lite.R
import com.dalsaza.lite.ui.holder.RecyclerHolder

class PollResultAnswerHolder(
    parent: ViewGroup,
    onItemClick: (PollExtra.Answer) -> Unit
) : RecyclerHolder<PollExtra.Answer>(R.layout.poll_results_item_answer, parent) {

    private val answerView: TextView = itemView.findViewById(R.id.poll_answer)
    private val rateView: AppCompatTextView = itemView.findViewById(R.id.poll_rate)
    private val visualResultView: View = itemView.findViewById(R.id.poll_visual_result)
    private val stripView: PhotoStripView = itemView.findViewById(R.id.poll_strip_view)
    private val votesCountView: TextView = itemView.findViewById(R.id.poll_votes_count)

    init {
        // The listener reads item at click time, so it reports whatever answer the last bind
        // stored; it does nothing while item is null.
        itemView.onClick { item?.let(onItemClick) }
    }

    /**
     * The generic bind path cannot supply the extra and poll data, so it only logs; rows must be
     * filled through bind.
     */
    override fun onBind(item: PollExtra.Answer?) {
        L.e("Can't bind this view holder with single item!")
    }

    fun bind(answer: PollExtra.Answer?, extra: PollExtra?, poll: Poll) {
        this.item = answer
        if (answer != null) {
            val voteCount = answer.votesCount
            val rate = answer.rate
            // A null extra or a null voted-answer list counts as not voted, so no check mark is
            // shown.
            val isAnswerInUserList = extra?.votedAnswers?.contains(answer.id) ?: false
            // The rate is rounded before formatting, so 42.6 becomes "43" followed by a thin space
            // and a percent sign.
            rateView.text = String.format("%.0f\u2009%%", Math.round(rate).toFloat())
            rateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (isAnswerInUserList) createCheckDrawable() else null, null, null, null
            )
            answerView.text = answer.text
            stripView.setPadding(Screen.dp(2))
            stripView.setOverlapOffset(0.8f)
            if (voteCount > 0) {
                stripView.visibility = View.VISIBLE
                votesCountView.visibility = View.VISIBLE
                // Friend ids with no entry in the owners map are skipped, and at most five avatars
                // are kept.
                val urls = answer.friendIds.asSequence()
                    .mapNotNull { extra?.owners?.get(it) }
                    .map { it.avatar }
                    .take(5)
                    .toList()
                val stripParams = stripView.layoutParams
                // With no avatars the strip gets zero width and the label loses its start margin,
                // so the count sits flush at the start.
                votesCountView.setMarginStart(if (urls.isEmpty()) 0 else Screen.dp(8))
                stripParams.width = if (urls.isEmpty()) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
                stripView.layoutParams = stripParams
                stripView.setUrls(urls)
                votesCountView.text =
                    AppContextHolder.context.quantityString(R.plurals.z_polls_count_of_votes, voteCount)
                if (!poll.isAnonymous) {
                    votesCountView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null, createTintedDrawable(), null
                    )
                }
            } else {
                stripView.visibility = View.GONE
                votesCountView.visibility = View.GONE
                votesCountView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
            val bg = visualResultView.background
            // An existing PollResultRateDrawable is reused on rebind rather than replaced.
            val visualResultDrawable =
                if (bg is PollResultRateDrawable) bg else PollResultRateDrawable()
            // Drawable levels run from 0 to 10000
            val level = Math.round(rate / 100 * 10000)
            // When the level changes, it is first reset to 0 with the false flag and then set to
            // the target with the true flag; an unchanged level skips the reset.
            if (visualResultDrawable.level != level) {
                visualResultDrawable.updateLevel(0, false)
            }
            visualResultDrawable.updateLevel(level, true)
            visualResultView.background = visualResultDrawable
        }
        // A null answer counts as zero votes; rows with no votes or in anonymous polls cannot be
        // clicked.
        itemView.isClickable = (answer?.votesCount ?: 0) > 0 && !poll.isAnonymous
    }

    private fun createTintedDrawable(): Drawable {
        // The more icon is wrapped in an OffsetLayerDrawable and multiplied by the theme accent
        // color.
        val unwrapped = ContextCompat.getDrawable(itemView.context, R.drawable.ic_more_horizontal_24)
        val drawable = OffsetLayerDrawable(unwrapped, arrayOf(unwrapped))
        drawable.setColorFilter(VKThemeHelper.resolveColor(R.attr.accent), PorterDuff.Mode.MULTIPLY)
        return drawable
    }

    private fun createCheckDrawable(): Drawable? {
        val check = ContextCompat.getDrawable(itemView.context, R.drawable.ic_done_small_16)
        return if (check != null) {
            // The drawable is copied from its constant state and mutated, so the color filter is
            // not shared with other uses of the same resource; the result is null if the resource
            // or its constant state is missing.
            val mutateDrawable = check.constantState?.newDrawable()?.mutate()
            if (mutateDrawable != null) {
                mutateDrawable.setColorFilter(
                    itemView.context.resources.getColor(R.color.blue_main),
                    PorterDuff.Mode.MULTIPLY
                )
            }
            mutateDrawable
        } else {
            null
        }
    }

    // Draws its layers shifted slightly to the right and down
    class OffsetLayerDrawable(drawable: Drawable?, drawables: Array<Drawable?>) :
        LayerDrawable(drawables) {
        override fun draw(canvas: Canvas) {
            // Saving and restoring the canvas keeps the offset from affecting anything drawn after
            // this drawable.
            canvas.save()
            canvas.translate(Screen.dp(2).toFloat(), Screen.dp(1).toFloat())
            super.draw(canvas)
            canvas.restore()
        }
    }
}
