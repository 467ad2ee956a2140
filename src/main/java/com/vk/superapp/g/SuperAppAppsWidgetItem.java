/*
 * Abstract item holding a title and a list of widget apps, both fixed at construction and exposed
 * through final getters.
 */
package com.vk.superapp.g;

import com.vk.dto.menu.widgets.WidgetAppItem;

import java.util.List;

/**
 * Item with a title and a list of widget apps.
 */
public abstract class SuperAppAppsWidgetItem extends SuperAppItems {

    private final String title;

    private final List<WidgetAppItem> widgetApps;

    public SuperAppAppsWidgetItem(String title, List<WidgetAppItem> widgetApps) {
        this.title = title;
        // The list reference is stored as passed, so later changes the caller makes to that list
        // show through getWidgetApps().
        this.widgetApps = widgetApps;
    }

    public final String getTitle() {
        return this.title;
    }

    public final List<WidgetAppItem> getWidgetApps() {
        return this.widgetApps;
    }
}
