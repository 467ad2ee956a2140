/*
 * Tests two actions that act on a MilkshakeSearchView for a DiscoverSearchFragment. Each action is
 * built outside a running fragment and handed the views it uses. The mention action is checked
 * over three calls on a two-page pager. The reveal action is checked for a delayed keyboard after
 * a fade-in, and for an immediate keyboard when the no_anim argument is set. setUp makes the
 * search view the content of a fresh activity, so it is attached and can take focus.
 */
package com.vk.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vk.core.view.search.MilkshakeSearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchViewActionsTest {
    private Activity activity;
    private MilkshakeSearchView searchView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        searchView = new MilkshakeSearchView(activity);
        activity.setContentView(searchView);
    }

    @Test
    public void mentionPrefixesAtOnceAndFocusesQueryOnFirstTab() {
        DiscoverSearchFragment fragment = new DiscoverSearchFragment();
        ViewPager pager = new ViewPager(activity);
        // A minimal adapter with two blank pages, which is enough for setCurrentItem to move
        // between positions.
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 2; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        });
        fragment.setViewPager(pager);
        MentionQueryAction action = new MentionQueryAction(searchView, fragment);
        searchView.setQuery("ann");
        // Starting on the second page shows that the first call only switches pages.
        pager.setCurrentItem(1);
        // First call, made away from page 0, is expected to switch to page 0 and leave the query
        // unchanged.
        action.invoke();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("ann", searchView.getQuery());
        // Second call, now on page 0, is expected to prefix @ and give the text field focus.
        action.invoke();
        assertEquals("@ann", searchView.getQuery());
        assertTrue(searchView.findFocus() instanceof EditText);
        // A query that already holds @ anywhere in it is expected to stay as it is.
        searchView.setQuery("a@b");
        action.invoke();
        assertEquals("a@b", searchView.getQuery());
    }

    @Test
    public void revealFadesInThenOpensKeyboardUnlessNoAnim() {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        ShadowInputMethodManager imm = shadowOf(manager);
        // The keyboard is hidden first, so the later isSoftInputVisible checks show only what the
        // action did.
        manager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        DiscoverSearchFragment fragment = new DiscoverSearchFragment();
        View container = new View(activity);
        fragment.setSearchContainer(container);
        new SearchViewRevealAction(searchView, fragment).invoke();
        assertFalse(imm.isSoftInputVisible());
        // The keyboard is expected only after 500 ms of fake time, by which point the container
        // has faded in to full alpha.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(imm.isSoftInputVisible());
        assertEquals(1f, container.getAlpha(), 0.001f);

        manager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        Bundle args = new Bundle();
        args.putBoolean("no_anim", true);
        DiscoverSearchFragment noAnim = new DiscoverSearchFragment();
        noAnim.setArguments(args);
        // With no_anim set and no search container given, the keyboard is expected to open without
        // advancing the looper.
        new SearchViewRevealAction(searchView, noAnim).invoke();
        assertTrue(imm.isSoftInputVisible());
    }
}
