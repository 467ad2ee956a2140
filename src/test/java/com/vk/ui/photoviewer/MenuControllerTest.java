/*
 * Checks the viewer menu's delete path from start to finish. The delete item is offered for a
 * photo taken from the local server. Confirming the dialog removes that row on the server, sends a
 * photo-removed broadcast carrying album and photo ids, and dismisses the viewer. The provider and
 * the viewer host are stubs whose only working part is a flag set on dismissal. The test waits on
 * that flag because the deletion completes asynchronously. The controller is bound to the viewer
 * before use and unbound at the end.
 */
package com.vk.ui.photoviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.R;
import com.dalsaza.lite.attachments.PhotoAttachment;
import com.vk.bridges.ImageViewer;
import com.vk.dto.photo.Photo;
import com.vk.photoviewer.PhotoViewer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class MenuControllerTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void deleteConfirmedRemovesPhotoBroadcastsAndClosesViewer() throws Exception {
        FragmentWrapperActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class).setup().get();
        ImageViewer.Provider provider = new ImageViewer.Provider() {
            public void onShow() { }
            public void loadMorePhotos() { }
            public void onDismiss() { }
            public Integer getTotalCount() { return 1; }
        };
        // A single-element array lets the anonymous host set a flag that the test thread polls.
        boolean[] dismissed = {false};
        PhotoViewer viewer = new PhotoViewer(new PhotoViewer.ViewerHost() {
            public void onPositionChanged(int position) { }
            public View getViewForPosition(int position) { return null; }
            public void onViewerShown(PhotoViewer v) { }
            public Rect getVisibleRect() { return null; }
            public void onDismiss() { dismissed[0] = true; }
        });
        MenuController controller = new MenuController(provider, activity, null);
        controller.bind(viewer);
        // The PopupMenu only supplies a real Menu to inflate the controller's menu resource into;
        // its anchor view is never shown.
        Menu menu = new PopupMenu(activity, new View(activity)).getMenu();
        activity.getMenuInflater().inflate(controller.getMenuRes(), menu);
        PhotoAttachment attachment = new PhotoAttachment(new Photo(server.find("photos", "id", 9611)));
        controller.prepareMenu(attachment, menu);
        assertTrue(menu.findItem(R.id.delete).isVisible());

        // The delete item is expected to be consumed and to open a confirmation dialog. Pressing
        // that dialog's positive button is the step the test then waits on.
        assertTrue(controller.onMenuItemClick(attachment, menu.findItem(R.id.delete), null));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LocalApi.waitFor(() -> dismissed[0]);

        assertNull(server.find("photos", "id", 9611));
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The newest broadcast is the one checked, because others sent during activity setup may
        // also be recorded. Its extras are expected to hold album 9601 and photo 9611, both taken
        // from the fixture row.
        Intent removed = sent.get(sent.size() - 1);
        assertEquals("com.vkontakte.android.PHOTO_REMOVED", removed.getAction());
        assertEquals(9601, removed.getIntExtra("aid", 0));
        assertEquals(9611, removed.getIntExtra("pid", 0));
        controller.unbind();
    }
}
