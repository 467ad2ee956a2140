/*
 * Exercises SegmenterFragment, which shows a list split into titled sections: each section has a
 * full-width header, then its items in grid rows, and a footer ends the list. NamesFragment groups
 * five names by first letter into sections A and B, uses two columns and ends with a message
 * footer. FailingNamesFragment reuses it but shows an error footer on its first load. Both tests
 * open the fragment in the wrapper activity through a Navigator intent and lay the RecyclerView
 * out at 480 by 2000. They then read rows by child index: eight rows in all, with the footer last
 * at index 7.
 */
package com.dalsaza.lite.fragments.m2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.R;
import com.dalsaza.lite.ui.holder.RecyclerHolder;
import com.dalsaza.lite.ui.util.Segmenter;
import com.vk.navigation.Navigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SegmenterFragmentTest {

    /** Names grouped by first letter, two columns, an end message as footer. */
    public static class NamesFragment extends SegmenterFragment<String> {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            W4();
        }

        @Override
        protected void h(int offset, int count) {
            // Offset and count are ignored. The names are already in first-letter order, which the
            // grouping in createSegmenter relies on.
            x(Arrays.asList("Ann", "Abe", "Amy", "Bob", "Bea"));
        }

        @Override
        protected int getSpanCount() {
            return 2;
        }

        @Override
        protected Segmenter createSegmenter() {
            Segmenter segmenter = new Segmenter();
            List<String> section = new ArrayList<>();
            // Consecutive names that share a first letter form one section; when the letter
            // changes, the finished section is added with its letter as title and a new one
            // starts. For example, Ann, Abe and Amy collect into A, and Bob flushes A and starts
            // B. charAt(0) throws on an empty name.
            for (String name : g0) {
                if (!section.isEmpty() && section.get(0).charAt(0) != name.charAt(0)) {
                    segmenter.add(section.get(0).substring(0, 1), section);
                    section = new ArrayList<>();
                }
                section.add(name);
            }
            // The last section is added after the loop. With no names, section is empty and get(0)
            // throws IndexOutOfBoundsException.
            segmenter.add(section.get(0).substring(0, 1), section);
            // This message footer is the row the tests expect after the last section.
            segmenter.setFooter(new Segmenter.Footer(Segmenter.Footer.State.Message, "That's all"));
            return segmenter;
        }

        @Override
        protected SegmenterAdapter<String, ?> createAdapter() {
            return new SegmenterAdapter<String, RecyclerHolder<String>>() {
                @Override
                public RecyclerHolder<String> createItemHolder(ViewGroup parent) {
                    return new RecyclerHolder<String>(new TextView(parent.getContext())) {
                        @Override
                        public void onBind(String item) {
                            ((TextView) itemView).setText(item);
                        }
                    };
                }

                @Override
                public String getSectionName(int position, int headersCount) {
                    // Turns whatever getHeaderTitle returns for the position into a string;
                    // headersCount is not used.
                    return String.valueOf(getHeaderTitle(position));
                }
            };
        }
    }

    /** The first load ends in an error footer with Retry. */
    public static class FailingNamesFragment extends NamesFragment {
        /**
         * Counts calls to h; createSegmenter reads it to choose the footer.
         */
        int loads;

        @Override
        protected void h(int offset, int count) {
            // The count is raised before delegating to the parent's load.
            loads++;
            super.h(offset, count);
        }

        @Override
        protected Segmenter createSegmenter() {
            Segmenter segmenter = super.createSegmenter();
            // Only a segmenter built while loads is 1 gets the Offline error footer. Once Retry
            // has caused a second load, loads is 2 and the parent's "That's all" footer stays.
            if (loads == 1) segmenter.setFooter(new Segmenter.Footer(Segmenter.Footer.State.Error, "Offline"));
            return segmenter;
        }
    }

    private static <F extends SegmenterFragment<?>> F open(Class<F> type) {
        FragmentWrapperActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class,
                new Navigator(type).createIntent(ApplicationProvider.getApplicationContext())).setup().get();
        // type.cast returns the fragment typed as F and throws ClassCastException if the wrapper
        // hosts a different fragment.
        return layout(type.cast(activity.getSupportFragmentManager().findFragmentById(android.R.id.content)));
    }

    private static <F extends SegmenterFragment<?>> F layout(F fragment) {
        // A height of 2000 is enough for all eight rows to be attached as children, which the
        // tests index with getChildAt.
        fragment.Z.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        fragment.Z.layout(0, 0, 480, 2000);
        return fragment;
    }

    @Test
    public void retryInTheErrorFooterLoadsAgain() {
        FailingNamesFragment fragment = open(FailingNamesFragment.class);
        // Index 7 comes after two headers and five names, so it is the footer row.
        View footer = fragment.Z.getChildAt(7);
        assertEquals("Offline", text(footer));
        // The click on Retry must lead to a second call to h, which the next line checks.
        footer.findViewById(R.id.try_again_button).performClick();
        assertEquals(2, fragment.loads);
        // The list is laid out again after the reload so that the rebuilt footer is attached at
        // index 7.
        assertEquals("That's all", text(layout(fragment).Z.getChildAt(7)));
    }

    private static String text(View row) {
        // Headers and names are bare TextViews. Any other row is searched for a hint_text child,
        // which is where footer text is read from.
        TextView view = row instanceof TextView ? (TextView) row : row.findViewById(R.id.hint_text);
        return view.getText().toString();
    }

    @Test
    public void sectionsAreLaidOutAsHeadersThenGridRowsThenFooter() {
        NamesFragment fragment = open(NamesFragment.class);
        RecyclerView list = fragment.Z;

        // A, Ann Abe, Amy, B, Bob Bea, footer
        assertEquals(8, list.getChildCount());
        String[] expected = {"A", "Ann", "Abe", "Amy", "B", "Bob", "Bea", "That's all"};
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i], text(list.getChildAt(i)));
        View header = list.getChildAt(0), ann = list.getChildAt(1), abe = list.getChildAt(2), amy = list.getChildAt(3);
        // The header spans the list's full inner width, so it takes a whole row of the two-column
        // grid.
        assertEquals(list.getWidth() - list.getPaddingLeft() - list.getPaddingRight(), header.getWidth());
        // Ann and Abe share a row side by side. Amy wraps into the first column of the next row,
        // below Ann.
        assertEquals(ann.getTop(), abe.getTop());
        assertTrue(abe.getLeft() >= ann.getRight());
        assertEquals(ann.getLeft(), amy.getLeft());
        assertTrue(amy.getTop() >= ann.getBottom());
        // Amy stays alone in her row: the B section starts a new row under its own header.
        assertTrue(list.getChildAt(4).getTop() >= amy.getBottom());
        // Bob and Bea share one row in section B.
        assertEquals(list.getChildAt(5).getTop(), list.getChildAt(6).getTop());

        SegmenterFragment<String>.SegmenterAdapter<String, ?> adapter = fragment.getAdapter();
        // Only Amy at position 3, the last row of section A, is expected to have a bottom divider.
        // Ann at 1, inside section A, and Bea at 6, just before the footer, are not.
        assertTrue(adapter.hasBottomDivider(3));
        assertFalse(adapter.hasBottomDivider(1));
        assertFalse(adapter.hasBottomDivider(6));
        // Position 5 holds Bob, so the section expected there is B.
        assertEquals("B", adapter.c(5, 0));
    }
}
