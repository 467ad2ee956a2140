/*
 * Builds, once per loader, the view a game shows while loading: a frame in the games background
 * colour with a spinner centred in it. getView returns that same view each time.
 */
package com.vk.webapp.loaders;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dalsaza.lite.R;

/** A game's loader: a spinner on the games background over the whole screen. */
public class VkGamesLoader implements ILoader {
    private final FrameLayout view;

    public VkGamesLoader(Context context) {
        view = new FrameLayout(context);
        view.setId(R.id.vk_games_loader);
        view.setBackgroundColor(context.getColor(R.color.vk_games_background));
        // Gravity.CENTER in the layout params centres the wrap-sized spinner in the frame.
        view.addView(new ProgressBar(context), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return view;
    }
}
