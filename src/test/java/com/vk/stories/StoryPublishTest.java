/*
 * Takes a story from the reply editor to the user's profile: the editor saves the story, then
 * publishes it, and an upload result must reach the notification center and the server while the
 * profile shows the story being published. The test launches the profile in
 * FragmentWrapperActivity, opens the editor from it, waits until editing is enabled with a
 * background, taps save and then publish, opens the viewer from the profile photo during the
 * upload, and finally checks that the published story replaces the pending container in the
 * profile's stories.
 */
package com.vk.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.Openers;
import com.dalsaza.lite.R;
import com.dalsaza.lite.fragments.ProfileFragment;
import com.vk.cameraui.builder.CameraParams;
import com.vk.dto.stories.model.PublishStoryContainer;
import com.vk.stories.editor.multi.MultiCameraEditorPresenter;
import com.vk.stories.editor.multi.MultiCameraEditorView;
import com.vk.navigation.NavigatorKeys;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import base.core.util.notifications.NotificationListener;
import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class StoryPublishTest {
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
    public void editorSavesTheStoryThenPublishesItAsTheUsersStory() throws Exception {
        // A plain ACTION_MAIN intent; the test expects it to host ProfileFragment in
        // android.R.id.content.
        FragmentWrapperActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        ProfileFragment profile = (ProfileFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The profile must be loaded before the editor is opened from it.
        LocalApi.waitFor(() -> profile.presenter.getProfile() != null);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentWrapperActivity host = (FragmentWrapperActivity) EditorTooltipsDelegateTest.openReplyEditor(activity);
        ViewGroup camera = (ViewGroup) host.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        // The editor view is expected to be the last child of the camera fragment's view.
        MultiCameraEditorView editorView = (MultiCameraEditorView) camera.getChildAt(camera.getChildCount() - 1);
        MultiCameraEditorPresenter editor = (MultiCameraEditorPresenter) editorView.getPresenter();
        // Save and publish are only tapped once editing is enabled and the background bitmap
        // exists.
        LocalApi.waitFor(() -> editor.isEditingEnabled() && editor.getRawData().backgroundBitmap != null);

        // Clears earlier toasts so the latest one comes from the save tap.
        ShadowToast.reset();
        editorView.findViewById(R.id.story_save).performClick();
        assertEquals(host.getString(R.string.story_saved), ShadowToast.getTextOfLatestToast());

        // The lambda can't assign a local, so the result goes through this holder, which waitFor
        // later polls.
        AtomicReference<StoriesController.UploadResult> uploaded = new AtomicReference<>();
        NotificationListener<StoriesController.UploadResult> listener = (id, v, result) -> uploaded.set(result);
        // Listens on id 102, where UploadResult values arrive; the finally block removes the
        // listener so it does not outlive this test on the shared notification center.
        StoriesController.getNotificationCenter().addListener(102, listener);
        try {
            editorView.findViewById(R.id.story_publish).performClick();
            // Publishing closes the editor host at once, before the upload finishes.
            assertTrue(host.isFinishing());
            // while it uploads, the profile ring opens the story being published, whose page offers the camera
            activity.findViewById(R.id.profile_photo).performClick();
            FragmentWrapperActivity viewer = Openers.next(activity);
            // The pager is taken as the first child of the first child of the content view, and
            // pages must exist before the camera button on the first one is tapped.
            ViewGroup pager = (ViewGroup) ((ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
            LocalApi.waitFor(() -> pager.getChildCount() > 0);
            pager.getChildAt(0).findViewById(R.id.open_camera).performClick();
            // getNextStartedActivity hands back the intent the tap started; its bundle carries the
            // camera params whose ref source names the finished viewer.
            CameraParams params = shadowOf(viewer).getNextStartedActivity().getBundleExtra(NavigatorKeys.EXTRA_BUNDLE).getParcelable("camera_params");
            assertEquals("story_viewer_finished", params.getRefSource());
            LocalApi.waitFor(() -> uploaded.get() != null);
        } finally {
            StoriesController.getNotificationCenter().removeListener(listener);
        }
        // Both the result and the row the server stored under the new story id carry owner 1.
        assertEquals(1, uploaded.get().ownerId());
        JSONObject row = server.find("stories", "id", uploaded.get().storyId());
        assertNotNull(row);
        assertEquals(1, row.getInt("owner_id"));
        // the upload ended: the profile's own stories hold the published one
        LocalApi.waitFor(() -> !(profile.presenter.getProfile().storiesContainers.get(0) instanceof PublishStoryContainer));
        // The new story is expected as the fourth entry, index 3, of the first container.
        assertEquals(uploaded.get().storyId(), profile.presenter.getProfile().storiesContainers.get(0).getStoryEntries().get(3).id);
    }
}
