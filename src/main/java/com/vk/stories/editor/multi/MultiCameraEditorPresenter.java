package com.vk.stories.editor.multi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.vk.cameraui.builder.CameraBuilder;
import com.vk.common.items.RecyclerItem;
import com.vk.lists.ListDataSet;
import com.vk.stories.editor.base.BaseCameraEditorContract;
import com.vk.stories.editor.multi.k.b.MultiAddStoryItem;
import com.vk.stories.editor.multi.k.b.MultiStoryItem;

import java.util.List;

/**
 * The multi-story editor: the stories taken or picked for one upload, in the picker strip's order,
 * one of them selected for editing; the strip ends with the item that adds a story.
 */
public class MultiCameraEditorPresenter implements MultiCameraEditorContract, BaseCameraEditorContract.Editor {
    private final Context context;
    private final MultiCameraEditorViewContract view;
    private final ListDataSet<RecyclerItem> items = new ListDataSet<>();
    private int selected;

    public MultiCameraEditorPresenter(Context context, MultiCameraEditorViewContract view, List<Bitmap> previews) {
        this.context = context;
        this.view = view;
        for (int i = 0; i < previews.size(); i++) {
            items.getList().add(new MultiStoryItem(previews.get(i), i == 0, false));
        }
        items.getList().add(new MultiAddStoryItem());
        view.setStoryPickerData(items);
    }

    private int storyCount() {
        return items.size() - 1;
    }

    @Override
    public void selectStory(int position) {
        if (position < 0 || position >= storyCount()) {
            return;
        }
        ((MultiStoryItem) items.getItemAt(selected)).setSelected(false);
        items.notifyItemChanged(selected);
        selected = position;
        ((MultiStoryItem) items.getItemAt(selected)).setSelected(true);
        items.notifyItemChanged(selected);
    }

    @Override
    public void removeStory(int position) {
        if (position < 0 || position >= storyCount() || storyCount() == 1) {
            return;
        }
        items.removeAt(position);
        if (selected >= position && selected > 0) {
            selected--;
        }
        ((MultiStoryItem) items.getItemAt(selected)).setSelected(true);
        items.notifyItemChanged(selected);
    }

    /** The strip has already swapped the two items; the selection follows its story. */
    @Override
    public void moveStory(int from, int to) {
        if (selected == from) {
            selected = to;
        } else if (selected == to) {
            selected = from;
        }
    }

    @Override
    public void onRecordStoryClick() {
        new CameraBuilder("story_editor", "multi_editor").newPicture(true).open(context);
    }

    @Override
    public void onAlbumChooseClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"})
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        context.startActivity(intent);
    }
}
