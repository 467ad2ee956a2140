/*
 * An image view whose play and pause act only when the current drawable is Animatable. Any other
 * drawable, or none, is left untouched.
 */
package com.vk.stickers.views.animation;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Shows an animated sticker; play and pause drive its Animatable drawable. */
public class VKAnimationView extends ImageView {
    public VKAnimationView(Context context) {
        super(context);
    }

    public void play() {
        Drawable d = getDrawable();
        // Start is skipped while the animation already runs, so calling play again does not
        // restart it.
        if (d instanceof Animatable && !((Animatable) d).isRunning()) {
            ((Animatable) d).start();
        }
    }

    public void pause() {
        Drawable d = getDrawable();
        // Stop is called whether or not the animation is running.
        if (d instanceof Animatable) {
            ((Animatable) d).stop();
        }
    }
}
