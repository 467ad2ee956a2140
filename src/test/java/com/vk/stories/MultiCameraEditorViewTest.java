/*
 * Drives the story strip of MultiCameraEditorView through its adapter rows: selecting a story,
 * removing the selected one after a confirmation dialog, and tapping the last row, which opens a
 * camera screen. The presenter gets three previews and the strip reports four items, so one row
 * follows the stories. After the removal that row sits at position 2 and starts CameraFragment.
 */
package com.vk.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.R;
import com.vk.stories.editor.multi.MultiCameraEditorPresenter;
import com.vk.stories.editor.multi.MultiCameraEditorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MultiCameraEditorViewTest {
    @Test
    public void pickerSelectsRemovesAndAddsStories() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiCameraEditorView view = new MultiCameraEditorView(activity);
        // Views are set up before the view is attached and given its presenter.
        view.setupViews(0);
        activity.setContentView(view);
        Bitmap preview = Bitmap.createBitmap(10, 16, Bitmap.Config.ARGB_8888);
        view.setPresenter(new MultiCameraEditorPresenter(activity, view, Arrays.asList(preview, preview, preview)));
        // Idling the looper lets the RecyclerView bind its rows; until then
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        // The strip is found by position, as the second child of the view's first child, so
        // changing that layout breaks this lookup.
        RecyclerView strip = (RecyclerView) ((ViewGroup) view.getChildAt(0)).getChildAt(1);
        // Three stories plus one more row.
        assertEquals(4, strip.getAdapter().getItemCount());

        // Tapping row 1's photo selects it: the check disappears from row 0 and shows on row 1.
        row(strip, 1).findViewById(R.id.share_actor_icon_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(row(strip, 0).findViewById(R.id.share_actor_icon_check).getVisibility() == View.VISIBLE);
        assertTrue(row(strip, 1).findViewById(R.id.share_actor_icon_check).getVisibility() == View.VISIBLE);

        // Tapping the check on the selected row asks for confirmation. The positive button removes
        // that story, leaving 3 items, and the selection falls back to row 0.
        row(strip, 1).findViewById(R.id.share_actor_icon_check).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, strip.getAdapter().getItemCount());
        assertTrue(row(strip, 0).findViewById(R.id.share_actor_icon_check).getVisibility() == View.VISIBLE);

        // Row 2 is now the last row, after the two remaining stories. Clicking it starts
        // FragmentWrapperActivity with CameraFragment as its class extra.
        row(strip, 2).performClick();
        assertEquals(CameraFragment.class.getName(),
                shadowOf(activity).getNextStartedActivity().getStringExtra(FragmentWrapperActivity.EXTRA_CLASS));
    }

    /**
     * Throws NullPointerException if the row has not been laid out.
     */
    private static View row(RecyclerView strip, int position) {
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }
}
