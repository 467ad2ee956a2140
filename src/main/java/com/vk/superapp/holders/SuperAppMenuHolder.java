package com.vk.superapp.holders;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vk.common.adapter.BaseItemHolder;
import com.vk.core.extensions.ViewGroupExtKt;
import com.vk.core.ui.themes.VKThemeHelper;
import com.vk.core.util.Screen;
import com.vk.core.util.StringUtils;
import com.vk.extensions.ViewExtKt;
import com.vk.menu.MenuUtils;
import com.vk.superapp.R;
import com.vk.superapp.g.SuperAppMenuItem;

/**
 * Holder for the simplest "menu item"-like view:
 * an icon, a title and a counter.
 */
public final class SuperAppMenuHolder extends BaseItemHolder<SuperAppMenuItem> {

    /**
     * Main screen click handler.
     */
    private final SuperAppClickListener clickListener;

    /**
     * Constructor.
     *
     * @param itemView      menu item view
     * @param clickListener main screen click handler
     */
    public SuperAppMenuHolder(final View itemView, final SuperAppClickListener clickListener) {
        super(itemView);

        this.clickListener = clickListener;
        // The item is read through getItem() when the click happens, not when the holder is built.
        // Because the view is recycled, this always reports the currently bound item and its position.
        this.itemView.setOnClickListener(view -> clickListener.onAppItemClicked(view.getContext(), getItem(), getItem().getPosition(), null, null, null));
    }

    @Override
    protected void onBind(SuperAppMenuItem item) {
        final MenuItem menuItem = item.getMenuItem();
        final TextView text = (TextView) findView(R.id.super_app_menu_item_title);
        text.setText(menuItem.getTitle());

        final ImageView icon = (ImageView) findView(R.id.super_app_menu_item_logo);
        icon.setImageDrawable(menuItem.getIcon());

        final TextView unreadCount = (TextView) findView(R.id.super_app_menu_item_unread_count);
        int count = MenuUtils.getCounter(menuItem.getItemId());
        // Only an exact zero hides the badge. Every other value, including a negative one, is
        // shown as formatted text.
        if (count == 0) {
            // Each branch sets visibility explicitly, so a badge shown for a previously bound item
            // does not linger on a recycled view.
            ViewExtKt.setGone(unreadCount);
        } else {
            ViewExtKt.setVisible(unreadCount);
            unreadCount.setText(StringUtils.formatCount(count));
        }

        // The special item gets a larger icon with smaller frame padding below. The outer size
        // stays the same: 40 + 2×6 = 52 dp versus 36 + 2×8 = 52 dp.
        int size = menuItem.getItemId() == R.id.vk_apps_cup2020 ? 40 : 36;
        int px = Screen.dp(size);
        ViewExtKt.setWidth(icon, px);
        ViewExtKt.setHeight(icon, px);

        final View frame = findView(R.id.super_app_menu_fwfw_progress_frame);
        final int paddingPx;
        // Both branches set frame padding, text padding and background. A recycled view is
        // therefore fully reset whichever item it showed before. Dropping one assignment from a
        // branch would leak the previous item's look.
        if (menuItem.getItemId() == R.id.vk_apps_cup2020) {
            paddingPx = Screen.dp(6);
            ViewGroupExtKt.setPadding(frame, paddingPx);
            ViewGroupExtKt.setPadding(text, Screen.dp(2));
            // The special item's icon is drawn without the round background that the other branch
            // applies.
            frame.setBackground(null);
        } else {
            paddingPx = Screen.dp(8);
            ViewGroupExtKt.setPadding(frame, paddingPx);
            ViewGroupExtKt.setPadding(text, Screen.dp(4));
            frame.setBackground(VKThemeHelper.getDrawable(R.drawable.vk_round_ic_background));
        }
    }
}
