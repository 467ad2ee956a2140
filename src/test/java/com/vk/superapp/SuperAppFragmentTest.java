/*
 * Opens the services screen from the launcher menu against the local server and checks the super
 * app list. It covers the order of widgets and sections, a counter badge, a More row that expands,
 * and a tap that opens a section's fragment. rows lays the list out large enough to bind every
 * row, then reads each row's menu title, or its widget title when it has none.
 */
package com.vk.superapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.Openers;
import com.vk.menu.MenuUtils;
import com.vk.webapp.EventsAppFragment;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuperAppFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> rows(RecyclerView list) {
        // Measuring and laying out at 1000×5000 makes the RecyclerView bind holders for all the
        // rows in these tests, so findViewHolderForAdapterPosition does not return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.view.View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView t = row.findViewById(R.id.super_app_menu_item_title);
            // Menu rows carry super_app_menu_item_title, and rows without it are read from
            // super_app_widget_title.
            titles.add(((TextView) (t != null ? t : row.findViewById(R.id.super_app_widget_title))).getText().toString());
        }
        return titles;
    }

    @Test
    public void menuShowsWidgetsAndSectionsMoreExpandsAndATapOpensTheSection() throws Exception {
        // The counter set before opening shows as "3" on the Events row at position 2.
        MenuUtils.setCounter(R.id.super_app_menu_events, 3);
        Activity activity = Openers.menu(Openers.launcher(), R.id.profile_menu_services);
        RecyclerView list = activity.findViewById(R.id.super_app_recycler);
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // the disabled weather widget is left out
        assertEquals(List.of("Good evening", "Mini apps", "Events", "Wishlist", "Games", "More"), rows(list));
        assertEquals("3", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.super_app_menu_item_unread_count)).getText().toString());

        // Clicking More at position 5 replaces it with the remaining sections, Mini apps and VK
        // Pay.
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(List.of("Good evening", "Mini apps", "Events", "Wishlist", "Games", "Mini apps", "VK Pay"), rows(list));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The click starts FragmentWrapperActivity with EventsAppFragment's class name in
        // EXTRA_CLASS.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventsAppFragment.class.getName(), next.getStringExtra(FragmentWrapperActivity.EXTRA_CLASS));
    }
}
