/*
 * Checks that a GridFragment subclass lays a fixed list out in the number of columns it asks for.
 * Letters returns three columns, binds each string into a plain TextView, and in its h override
 * passes the four letters a to d to x. The test opens Letters in the wrapper activity and lays its
 * RecyclerView out at 600 by 800. It then idles the main looper and reads the span count, the item
 * count, one bound row and the adapter's block types.
 */
package com.dalsaza.lite.fragments.m2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.ui.holder.RecyclerHolder;
import com.vk.core.ui.Provider;
import com.vk.navigation.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GridFragmentTest {

    public static class Letters extends GridFragment<String> {
        public Letters() {
            super(10);
        }

        @Override
        protected int getSpanCount() {
            return 3;
        }

        @Override
        protected GridAdapter<?> createAdapter() {
            return new GridAdapter<RecyclerHolder<String>>() {
                @Override
                public RecyclerHolder<String> onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new RecyclerHolder<String>(new TextView(parent.getContext())) {
                        @Override
                        public void onBind(String item) {
                            ((TextView) itemView).setText(item);
                        }
                    };
                }
            };
        }

        @Override
        protected void h(int offset, int count) {
            // The offset and count arguments are ignored, so every call supplies the same four
            // letters.
            x(Arrays.asList("a", "b", "c", "d"));
        }

        @Override
        public void onAttach(android.content.Context context) {
            super.onAttach(context);
            W4();
        }
    }

    @Test
    public void laysOutItemsInTheSpanCountColumns() {
        Intent intent = new Navigator(Letters.class).createIntent(ApplicationProvider.getApplicationContext());
        FragmentActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class, intent).setup().get();
        Letters fragment = (Letters) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The list is measured and laid out explicitly with exact sizes so that bound holders
        // exist; findViewHolderForAdapterPosition below returns a holder only for a laid-out
        // position.
        fragment.Z.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        fragment.Z.layout(0, 0, 600, 800);
        // Runs any work posted to the main looper before the assertions read the list.
        shadowOf(Looper.getMainLooper()).idle();

        // The layout manager must be a GridLayoutManager or this cast throws, and its span count
        // must equal the 3 returned by getSpanCount.
        assertEquals(3, ((GridLayoutManager) fragment.Z.getLayoutManager()).getSpanCount());
        assertEquals(4, fragment.Z.getAdapter().getItemCount());
        assertEquals("d", ((TextView) fragment.Z.findViewHolderForAdapterPosition(3).itemView).getText().toString());
        Provider blocks = (Provider) fragment.Z.getAdapter();
        // Positions 0, 1 and 3 are expected to report block types 2, 1 and 4. Position 4, one past
        // the last of the four items, is expected to report 0.
        assertEquals(2, blocks.getBlockType(0));
        assertEquals(1, blocks.getBlockType(1));
        assertEquals(4, blocks.getBlockType(3));
        assertEquals(0, blocks.getBlockType(4));
    }
}
