package com.vk.superapp.holders;

import android.content.Context;

import com.vk.dto.common.data.ApiApplication;
import com.vk.superapp.g.SuperAppItems;

/**
 * Click handlers for the SuperApp items.
 */
public interface SuperAppClickListener {

    /**
     * Called, when a super app item is clicked.
     *
     * @param context     context
     * @param item        clicked item
     * @param position    item position
     * @param app         app instance
     * @param trackCode   tracking code
     * @param requestCode request code, may be null
     */
    void onAppItemClicked(final Context context, final SuperAppItems item, final int position, final ApiApplication app, final String trackCode, final SuperAppRequestCodes requestCode);

    /**
     * Called, when an action of a super app item is clicked.
     */
    void onAppItemActionClicked(final Context context, final SuperAppItems item, final String type, final Integer count);

    void onAppItemMoved(final SuperAppItems data, final int oldPosition, final int targetId);

    /**
     * Default arguments fallbacks.
     */
    final class ClickListenerDefaults {

        /**
         * Entry point used when optional arguments are left out. Bit 0x20 is 1 shifted left by 5,
         * matching requestCode as the sixth value after the listener (context 0, item 1, position
         * 2, app 3, trackCode 4, requestCode 5). All other mask bits are ignored, because the
         * remaining arguments are always passed through unchanged.
         */
        public static void onAppItemClicked(
            final SuperAppClickListener listener,
            final Context context,
            final SuperAppItems item,
            final int position,
            final ApiApplication app,
            final String trackCode,
            final SuperAppRequestCodes requestCode,
            final int mask,
            final Object handlerMarker
        ) {
            // Any non-null marker is rejected before the listener is touched, so no click is
            // delivered in that case.
            if (handlerMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onAppItemClicked");
            }
            // bit 0x20 set means the request code falls back to null
            listener.onAppItemClicked(
                context,
                item,
                position,
                app,
                trackCode,
                (mask & 0x20) == 0 ? requestCode : null
            );
        }
    }
}
