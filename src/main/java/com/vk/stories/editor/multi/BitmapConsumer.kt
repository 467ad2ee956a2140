/*
 * Adapts a Kotlin bitmap callback to an RxJava Consumer by forwarding each accepted bitmap.
 */
package com.vk.stories.editor.multi

import android.graphics.Bitmap
import io.reactivex.functions.Consumer

internal class BitmapConsumer(private val functions: (Bitmap) -> Unit) : Consumer<Bitmap> {
    override fun accept(bitmap: Bitmap) {
        functions.invoke(bitmap)
    }
}
