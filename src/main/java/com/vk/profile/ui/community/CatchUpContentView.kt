/*
 * Inflates a fixed layout into a frame and fills it from a catch-up link: a title, an optional
 * subtitle, and a rounded, bordered icon, shown in either a light or a dark color scheme. Init
 * looks up the child views once and records the text block's starting gravity. setCatchUpLink uses
 * that gravity to restore the layout after it has centered the text for a link without a subtitle.
 * setCatchUpLink and setDark change separate properties, so they can be called in either order
 * after construction.
 */
package com.vk.profile.ui.community

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalsaza.lite.R
import com.facebook.drawee.generic.RoundingParams
import com.vk.core.drawable.BorderDrawable
import com.vk.core.util.Screen
import com.vk.core.util.getColorCompat
import com.vk.core.util.getTintedDrawable
import com.vk.dto.profile.HeaderCatchUpLink
import com.vk.imageloader.view.VKImageView

class CatchUpContentView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val titleView: TextView
    val subtitleView: TextView
    val iconView: VKImageView
    val arrow: ImageView
    val textContent: ViewGroup
    /**
     * Read in init before any link is bound, so it holds the layout's own gravity; a reused view
     * can then return to it after a subtitle-less link has centered the text block.
     */
    private val defaultTextGravity: Int

    var timerView: TextView? = null
    var ttl = 0L

    init {
        inflate(context, R.layout.community_catch_up_container, this)

        titleView = findViewById(R.id.title)
        subtitleView = findViewById(R.id.subtitle)
        iconView = findViewById(R.id.icon)
        arrow = findViewById(R.id.arrow)
        textContent = findViewById(R.id.text_content)
        defaultTextGravity = (textContent.layoutParams as LayoutParams).gravity
        timerView = findViewById(R.id.catch_up_timer)

        // Uses the same 4dp value that setCatchUpLink passes to the border overlay, so the clipped
        // image and its outline share a corner size.
        iconView.hierarchy.roundingParams = RoundingParams.fromCornersRadius(Screen.dp(4f).toFloat())
    }

    fun setCatchUpLink(link: HeaderCatchUpLink) {
        titleView.text = link.title
        // An empty subtitle hides the subtitle view, and a non-empty one shows it again, so a view
        // bound several times never keeps a stale subtitle.
        if (link.subtitle.isEmpty()) {
            // Without a subtitle the title block is centered vertically
            subtitleView.visibility = View.GONE
            (textContent.layoutParams as LayoutParams).gravity = Gravity.CENTER_VERTICAL
        } else {
            subtitleView.text = link.subtitle
            subtitleView.visibility = View.VISIBLE
            (textContent.layoutParams as LayoutParams).gravity = defaultTextGravity
        }
        // Requests the image variant chosen for a 40dp width; a link with no image passes a null
        // url.
        iconView.setImage(link.image?.getImageByWidth(Screen.dp(40))?.url)
        // A new border overlay is built on every bind from grey_250 and the dp values 4 and 0.5.
        iconView.hierarchy.setOverlayImage(BorderDrawable(context.getColorCompat(R.color.grey_250), Screen.dpFloat(4f), Screen.dpFloat(0.5f)))
    }

    fun setDark(dark: Boolean) {
        // Title, subtitle and arrow switch together, so one call repaints the whole row for the
        // chosen background.
        titleView.setTextColor(context.getColorCompat(if (dark) R.color.white else R.color.black))
        subtitleView.setTextColor(context.getColorCompat(if (dark) R.color.white_78 else R.color.black_50))
        arrow.setImageDrawable(context.getTintedDrawable(R.drawable.ic_arrow_forward_outline_20, if (dark) R.color.white_50 else R.color.black_30))
    }
}
