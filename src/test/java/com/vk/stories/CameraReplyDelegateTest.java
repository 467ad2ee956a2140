package com.vk.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.R;
import com.vk.attachpicker.stickers.ISticker;
import com.vk.attachpicker.stickers.reply.ReplyImageViewSticker;
import com.vk.dto.common.ImageSize;
import com.vk.dto.photo.Photo;
import com.vk.dto.stories.model.StoriesContainer;
import com.vk.dto.stories.model.StoryEntry;
import com.vk.dto.stories.model.StoryOwner;
import com.vk.dto.user.UserProfile;
import com.vk.stories.clickable.stickers.StoryTimerSticker;
import com.vk.stories.editor.multi.MultiCameraEditorPresenter;
import com.vk.stories.editor.multi.MultiCameraEditorView;
import com.vk.stories.view.StoryViewBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class CameraReplyDelegateTest {
    @Test
    public void replyInTheViewerOpensTheEditorWithTheReplyAndMemoryTimer() throws Exception {
        Activity viewer = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(viewer.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        File file = new File(viewer.getCacheDir(), "story.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = Uri.fromFile(file).toString();
        StoryEntry entry = new StoryEntry();
        entry.type = "photo";
        entry.isMemory = true;
        entry.photo = new Photo();
        entry.photo.sizes.add(new ImageSize(url, 60, 100));
        UserProfile author = new UserProfile();
        author.fullName = "Ann Berg";
        author.photo = url;
        ViewGroup story = (ViewGroup) new StoryViewBuilder(viewer, new StoriesContainer(new StoryOwner(author),
                new ArrayList<>(Collections.singletonList(entry)))).setSourceType(StoriesController.SourceType.LIST).build();
        story.findViewById(R.id.story_reply).performClick();

        FragmentWrapperActivity host = Robolectric.buildActivity(FragmentWrapperActivity.class,
                shadowOf(viewer).getNextStartedActivity()).setup().get();
        ViewGroup camera = (ViewGroup) host.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        MultiCameraEditorPresenter editor = (MultiCameraEditorPresenter)
                ((MultiCameraEditorView) camera.getChildAt(camera.getChildCount() - 1)).getPresenter();
        LocalApi.waitFor(() -> editor.isEditingEnabled() && editor.getRawData().backgroundBitmap != null);

        List<ISticker> stickers = editor.getRawData().getStickers();
        assertTrue(stickers.get(0) instanceof ReplyImageViewSticker);
        assertEquals("MEMORY", ((StoryTimerSticker) stickers.get(1)).getInfo().getText());
    }
}
