/*
 * Checks ScopesController.requestScopes with friends, wall and photos. A summary dialog lists only
 * the described scopes. Edit opens a checkbox list, and after one box is unchecked, Allow passes
 * the narrowed list to the approve callback. views collects every view of a type in pre-order,
 * including the root. click presses every button in a dialog whose text equals the given string.
 */
package com.vk.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vk.dto.common.Image;
import com.vk.dto.common.ImageSize;
import com.vk.dto.common.data.ApiApplication;
import com.vk.webapp.internal.data.ScopeType;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ScopesControllerTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Views are appended to the caller's list, and that same list is returned so results can be
     * chained.
     */
    private static <T extends View> List<T> views(View v, Class<T> type, List<T> into) {
        if (type.isInstance(v)) into.add(type.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), type, into);
        }
        return into;
    }

    /**
     * Every matching button is clicked, not just the first. Each dialog here is expected to hold
     * one such button.
     */
    private static void click(Dialog d, String text) {
        for (Button b : views(d.getWindow().getDecorView(), Button.class, new ArrayList<>())) {
            if (b.getText().toString().equals(text)) b.performClick();
        }
    }

    @Test
    public void sheetListsDescribedScopesAndEditNarrowsWhatIsApproved() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiApplication app = new ApiApplication(false);
        app.icon = new Image(List.of(new ImageSize("http://icons/app.png", 144, 144)));
        List<List<String>> approved = new ArrayList<>();
        // The first callback records each approved list. The other two only return Unit, so a
        // denial or error would leave approved empty.
        new ScopesController(app, new ScopeType()).requestScopes(activity, List.of("friends", "wall", "photos"),
                s -> { approved.add(s); return Unit.INSTANCE; }, () -> Unit.INSTANCE, t -> Unit.INSTANCE);
        // The summary dialog appears asynchronously, so the test waits until one exists.
        LocalApi.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog summary = ShadowDialog.getLatestDialog();
        // "wall" has no description, so it is not asked for
        List<TextView> texts = views(summary.getWindow().getDecorView(), TextView.class, new ArrayList<>());
        // The summary ends with "Friends, photos.", the two described scopes in request order.
        assertTrue(texts.stream().anyMatch(t -> t.getText().toString().endsWith("Friends, photos.")));

        click(summary, "Edit");
        // Clicking Edit makes the checkbox dialog the latest one.
        Dialog edit = ShadowDialog.getLatestDialog();
        RecyclerView list = views(edit.getWindow().getDecorView(), RecyclerView.class, new ArrayList<>()).get(0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Row 1 is the photos checkbox and starts checked. Clicking it once unchecks it.
        CheckBox photos = (CheckBox) list.getChildAt(1);
        assertTrue(photos.isChecked());
        photos.performClick();
        click(edit, "Allow");
        // Approval arrives once, holding only "friends", because photos was unchecked and wall was
        // never offered.
        assertEquals(List.of(List.of("friends")), approved);
    }
}
