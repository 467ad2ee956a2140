/*
 * Lists the friends that have a bdate as text rows in a scroll view, ordered by how soon their
 * birthday comes after today. Each date and today become month * 32 + day, and the sort key is
 * that value's distance from today modulo 13 * 32.
 */
package com.dalsaza.lite.fragments.gifts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalsaza.lite.data.Friends;
import com.vk.core.fragments.FragmentImpl;
import com.vk.dto.user.UserProfile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

/** The friends' birthdays page of the friends screen: the friends who gave one, the nearest first. */
public class BirthdaysFragment extends FragmentImpl {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<UserProfile> friends = new ArrayList<>();
        Friends.getFriends(friends);
        Calendar now = Calendar.getInstance();
        // Months run 1 to 12, so the values lie between 33 and 415. For example, March 5 gives 3 *
        // 32 + 5 = 101.
        int today = (now.get(Calendar.MONTH) + 1) * 32 + now.get(Calendar.DAY_OF_MONTH);
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        friends.stream().filter(f -> f.bdate != null)
                .sorted(Comparator.comparingInt(f -> (day(f.bdate) - today + 13 * 32) % (13 * 32)))
                .forEach(f -> {
                    TextView row = new TextView(inflater.getContext());
                    row.setText(f.fullName + " · " + f.bdate);
                    list.addView(row);
                });
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(list);
        return scroll;
    }

    /** "D.M[.YYYY]" as month * 32 + day. */
    private static int day(String bdate) {
        // The string needs at least a day and a month separated by a dot. Any year part is
        // ignored, so "10.2" and "10.2.1990" both give 2 * 32 + 10 = 74.
        String[] parts = bdate.split("\\.");
        return Integer.parseInt(parts[1]) * 32 + Integer.parseInt(parts[0]);
    }
}
