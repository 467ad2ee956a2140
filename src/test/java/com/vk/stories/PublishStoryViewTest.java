package com.vk.stories;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.R;
import com.vk.cameraui.builder.CameraParams;
import com.vk.dto.stories.model.StoriesContainer;
import com.vk.navigation.NavigatorKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PublishStoryViewTest {
    @Test
    public void openCameraOpensTheCameraScreenFromTheViewer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] opened = {0};
        PublishStoryView page = new PublishStoryView(activity, new StoriesContainer(null, new ArrayList<>()), () -> opened[0]++,
                (v, e) -> false, StoriesController.SourceType.LIST, 0);

        page.findViewById(R.id.open_camera).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraFragment.class.getName(), started.getStringExtra(FragmentWrapperActivity.EXTRA_CLASS));
        CameraParams params = started.getBundleExtra(NavigatorKeys.EXTRA_BUNDLE).getParcelable("camera_params");
        assertEquals("story_viewer", params.getRef());
        assertEquals("story_viewer_finished", params.getRefSource());
        assertEquals(1, opened[0]);
    }
}
