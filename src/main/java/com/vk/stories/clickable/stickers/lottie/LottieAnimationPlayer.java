/*
 * A common playback interface for animated stickers, backed by LottieAnimation or
 * RLottieAnimation. Factory.create chooses between them in this order: forceLottie first, then
 * forceSized, then the StoriesController.useSizedLottieAnimations flag. The sized player receives
 * pixel dimensions multiplied by scale. The other two create overloads pick the implementation
 * directly from a LottieComposition or an AnimatedStickerInfo.
 */
package com.vk.stories.clickable.stickers.lottie;

import android.content.Context;
import android.graphics.Canvas;

import com.airbnb.lottie.LottieComposition;
import com.vk.dto.stickers.AnimatedStickerInfo;
import com.vk.stories.StoriesController;
import com.vk.stories.clickable.stickers.j.LottieAnimation;
import com.vk.stories.clickable.stickers.j.RLottieAnimation;

public interface LottieAnimationPlayer {
    public static final Factory FACTORY = Factory.INSTANCE;

    public final class Factory {
        static final Factory INSTANCE = new Factory();

        private Factory() {
        }

        // Applies default values for the arguments whose bits are set in mask.
        public static LottieAnimationPlayer create$default(Factory factory, Context context, String path, int id, int width, int height, float scale, boolean forceLottie, boolean forceSized, int mask, Object marker) {
            if ((mask & 8) != 0) {
                width = 0;
            }
            if ((mask & 0x10) != 0) {
                height = 0;
            }
            if ((mask & 0x20) != 0) {
                scale = 1.0f;
            }
            if ((mask & 0x40) != 0) {
                forceLottie = false;
            }
            if ((mask & 0x80) != 0) {
                forceSized = false;
            }
            return factory.create(context, path, id, width, height, scale, forceLottie, forceSized);
        }

        public final LottieAnimationPlayer create(Context context, String path, int id, int width, int height, float scale, boolean forceLottie, boolean forceSized) {
            // forceLottie takes precedence even when forceSized is also true.
            if (forceLottie) {
                return new LottieAnimation(context, path, scale);
            }
            if (forceSized) {
                // The width and height are scaled and then truncated by the int cast. For example,
                // width 101 at scale 1.5 gives 151.5, which becomes 151.
                return new RLottieAnimation(context, id, path, (int) (((float) width) * scale), (int) (((float) height) * scale));
            }
            // With neither flag forced, the global StoriesController setting picks the
            // implementation.
            return StoriesController.useSizedLottieAnimations() ? new RLottieAnimation(context, id, path, (int) (((float) width) * scale), (int) (((float) height) * scale)) : new LottieAnimation(context, path, scale);
        }

        public final LottieAnimationPlayer create(LottieComposition lottieComposition, float scale) {
            return new LottieAnimation(lottieComposition, scale);
        }

        public final LottieAnimationPlayer create(AnimatedStickerInfo animatedStickerInfo, int id) {
            return new RLottieAnimation(animatedStickerInfo, id);
        }
    }

    public final class Helpers {
        /**
         * The body is empty, so the default recycle does nothing.
         */
        public static void clear(LottieAnimationPlayer lottieAnimationPlayer) {
        }
    }

    void draw(Canvas canvas);

    int getFrame();

    int getFrameCount();

    int getHeight();

    int getLoopCount();

    int getSpeed();

    int getWidth();

    void pause();

    default void recycle() {
        Helpers.clear(this);
    }

    void reset();

    void resume();

    void setFrame(int frame);

    void setSpeed(int speed);

    void start();

    void stop();
}
