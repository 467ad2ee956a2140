/*
 * All three constructors go through initView, which inflates the layout, binds the image, hint
 * text and setup button, and takes an optional hint string from XML. onMeasure gives the hint text
 * the width left after the image, the padding and the button, then grows the view's height if the
 * text needs it. onLayout then stretches the hint text between the image and the button.
 */
package com.vk.stories.clickable.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.vk.core.util.Screen
import com.vk.core.util.getColorCompat
import com.dalsaza.lite.R

/**
 * Layout showing a privacy hint with a setup button
 */
class PrivacyHintView : FrameLayout {

    /**
     * These are assigned in initView, which every constructor calls before the view can be
     * measured or laid out.
     */
    private lateinit var imageView: ImageView
    private lateinit var hintText: TextView
    private lateinit var setupButton: TextView

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.privacy_hint_view, this, true)
        imageView = findViewById(R.id.privacy_image)
        hintText = findViewById(R.id.privacy_hint_text)
        setupButton = findViewById(R.id.privacy_hint_setup_button)
        setBackgroundColor(context.getColorCompat(R.color.story_privacy_hint_background))

        // A null attrs is accepted; the styled array is recycled in finally even if reading fails.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.PrivacyHintView)
        try {
            attributes.getString(0)?.let {
                hintText.text = it
            }
        } finally {
            attributes.recycle()
        }

    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The left edge sits 16 dp past the image; for example, an image ending at 80 px at
        // density 3 gives 80 + 48 = 128.
        val hintTextLeft = imageView.right + imagePadding
        hintText.layout(hintTextLeft,
                hintText.top,
                setupButton.left - extraStart - extraEnd - hintText.paddingEnd,
                hintText.bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A width of 0 (as under UNSPECIFIED) falls back to the screen width.
        val width = if (MeasureSpec.getSize(widthMeasureSpec) == 0) Screen.getWidth() else MeasureSpec.getSize(widthMeasureSpec)
        // For example, width 1080, image 120, padding 48 × 2, button 240 and no end padding leave
        // 624 px as the AT_MOST bound; the unspecified height lets the text take its natural
        // height.
        hintText.measure(
                MeasureSpec.makeMeasureSpec(width - imageView.measuredWidth - imagePadding * 2 - setupButton.measuredWidth
                        - extraStart - extraEnd - hintText.paddingEnd, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )

        val params = hintText.layoutParams as ViewGroup.MarginLayoutParams
        val desiredHeight = hintText.measuredHeight + params.topMargin + params.bottomMargin
        // Height only grows: the view is raised to the text's height plus its margins when that
        // exceeds what super measured.
        if (desiredHeight > this.measuredHeight) {
            setMeasuredDimension(measuredWidth, desiredHeight)
        }
    }

    fun setSetupButtonClickListener(listener: OnClickListener) {
        setupButton.setOnClickListener(listener)
    }

    companion object {
        /**
         * The 16 dp gap is used once on the left in layout and on both sides in measure.
         */
        private val imagePadding = Screen.dp(16)
        private const val extraStart = 0
        private const val extraEnd = 0
    }
}
