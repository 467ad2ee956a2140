/*
 * Recolors an image view's bitmap with a horizontal two-color gradient. The constructors read the
 * start and end colors from XML attributes, then schedule applyGradient through runWhenReady.
 * applyGradient replaces the current bitmap with a copy whose visible pixels take the gradient
 * colors.
 */
package com.vk.stories.clickable.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.vk.extensions.runWhenReady
import com.dalsaza.lite.R

class StoryGradientImageView : ImageView {

    /**
     * Black is kept whenever an attribute is absent.
     */
    private var startColor: Int = Color.BLACK
    private var endColor: Int = Color.BLACK

    constructor(context: Context) : super(context) {
        readAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
    }

    private fun createGradientBitmap(source: Bitmap): Bitmap {
        val width = source.width
        val height = source.height
        // The copy has the source's size. The SRC_IN gradient then keeps only the source's alpha,
        // so the shape stays and its colors run from startColor at x = 0 to endColor at x = width.
        val outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outputBitmap)
        canvas.drawBitmap(source, 0.0f, 0.0f, null)
        val paint = Paint().apply {
            shader = LinearGradient(0.0f, 0.0f, width.toFloat(), 0.0f, startColor, endColor, Shader.TileMode.CLAMP)
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        }
        canvas.drawRect(0.0f, 0.0f, width.toFloat(), height.toFloat(), paint)
        return outputBitmap
    }

    private fun applyGradient() {
        // This throws unless the current drawable is a BitmapDrawable.
        val currentBitmap = (drawable as BitmapDrawable).bitmap
        val gradientBitmap = createGradientBitmap(currentBitmap)
        setImageBitmap(gradientBitmap)
    }

    fun readAttributes(attrs: AttributeSet?) {
        val attributesRaw = context.obtainStyledAttributes(attrs, R.styleable.StoryGradientImageView)
        try {
            // Styled index 1 supplies the start color and index 0 the end color; each falls back
            // to R.color.black.
            startColor = ContextCompat.getColor(context, attributesRaw.getResourceId(1, R.color.black))
            endColor = ContextCompat.getColor(context, attributesRaw.getResourceId(0, R.color.black))
        } finally {
            attributesRaw.recycle()
        }
        // The gradient is applied through runWhenReady rather than directly inside the
        // constructor.
        runWhenReady(this) { applyGradient() }
    }

}
