package com.vk.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.vk.attachpicker.stickers.ISticker;
import com.vk.attachpicker.stickers.reply.ReplyImageViewSticker;
import com.vk.dto.common.ImageSize;
import com.vk.dto.photo.Photo;
import com.vk.dto.stories.model.StoryEntry;
import com.vk.dto.stories.model.StoryEntryExtended;
import com.vk.dto.stories.model.StoryOwner;
import com.vk.dto.user.UserProfile;
import com.vk.stories.clickable.stickers.StoryTimerSticker;
import com.vk.stories.editor.multi.CameraReplyDelegate;
import com.vk.stories.editor.multi.LayersProvider;
import com.vk.stories.editor.multi.MultiCameraEditorPresenter;
import com.vk.stories.editor.multi.MultiCameraEditorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class CameraReplyDelegateTest {
    @Test
    public void replyToAMemoryPhotoAddsTheLoadedReplyAndTheMemoryTimer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiCameraEditorView view = new MultiCameraEditorView(activity);
        MultiCameraEditorPresenter editor = new MultiCameraEditorPresenter(activity, view,
                Collections.singletonList(Bitmap.createBitmap(10, 16, Bitmap.Config.ARGB_8888)));
        view.setPresenter(editor);
        File file = new File(activity.getCacheDir(), "story.png");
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
        editor.getCameraParams().setStoryEntryExtended(new StoryEntryExtended(entry, new StoryOwner(author)));

        CameraReplyDelegate delegate = new CameraReplyDelegate(view, editor, new LayersProvider(editor));
        delegate.bind(editor.getRawData());
        LocalApi.waitFor(() -> editor.isEditingEnabled() && editor.getRawData().backgroundBitmap != null);

        List<ISticker> stickers = editor.getRawData().getStickers();
        assertTrue(stickers.get(0) instanceof ReplyImageViewSticker);
        assertEquals("MEMORY", ((StoryTimerSticker) stickers.get(1)).getInfo().getText());
        assertTrue(delegate.copyReplySticker() instanceof ReplyImageViewSticker);
    }
}
