/*
 * Tests the local search screen through a subclass that lists three fixed fruit names and records
 * picked items in a static list. The fragment is opened in the wrapper activity with a hint, and
 * its text field and ListView are found by walking the view tree. Typing filters the adapter.
 * Tapping a filtered row must report that item and remove the fragment from the activity.
 */
package com.dalsaza.lite.general.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.vk.navigation.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseSearchFragmentTest {
    /**
     * Static because the listener is set in the no-argument constructor, before any test code
     * holds the fragment.
     */
    static final List<String> picked = new ArrayList<>();

    public static class FruitSearch extends DatabaseSearchFragment<String> {
        /**
         * The method reference appends each item the fragment reports to picked.
         */
        public FruitSearch() {
            setItemListener(picked::add);
        }

        @Override
        public ListAdapter createListAdapter() {
            // The adapter's own filter does the narrowing. Typing "ap" keeps apple and apricot, in
            // that order.
            return new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1,
                    new ArrayList<>(Arrays.asList("apple", "banana", "apricot")));
        }
    }

    /**
     * Depth-first search that returns the view itself when it matches the type. Otherwise it
     * returns the first match among the children, in child order, or null when nothing matches.
     * Other tests reuse it to find inputs inside dialogs.
     */
    public static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void filtersAsTypedAndReportsTheTappedItem() throws Exception {
        Navigator navigator = new Navigator(FruitSearch.class);
        navigator.args.putString("hint", "Fruit");
        Intent intent = navigator.createIntent(ApplicationProvider.getApplicationContext());
        FragmentActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        EditText input = find(root, EditText.class);
        ListView list = find(root, ListView.class);
        assertEquals("Fruit", input.getHint().toString());

        input.setText("ap");
        // Filtering runs asynchronously, so this polls up to 100 times, 20 ms apart (about two
        // seconds in all). Each pass idles the main looper so that the filter results are
        // published.
        for (int i = 0; i < 100 && list.getAdapter().getCount() != 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("apricot", list.getAdapter().getItem(1));

        // Clicks position 1 of the filtered list, which is apricot, without a view. The listener
        // is expected to receive exactly that one item.
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("apricot"), picked);
        // After the pick, no fragment may remain in the content container.
        assertNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }
}
