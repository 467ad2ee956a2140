/*
 * Keeps two lists in step: items holds one strip row per story plus the trailing add item, and
 * stories holds one StoryRawEntry per row at the same index, so the story count is the item count
 * minus one. selected indexes both lists and names the story every editor call acts on, from
 * stickers and backgrounds to save and publish. setCameraParams builds the layers provider, the
 * photo and video delegates and the composite processor, then loads the picked photos. The strip's
 * select, remove and move callbacks keep both lists and the selection aligned.
 */
package com.vk.stories.editor.multi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.vk.attachpicker.stickers.ISticker;
import com.vk.cameraui.StoryGalleryData;
import com.vk.cameraui.builder.CameraBuilder;
import com.vk.cameraui.builder.CameraParams;
import com.vk.cameraui.entities.StoryMediaData;
import com.vk.cameraui.entities.StoryRawEntry;
import com.vk.common.items.RecyclerItem;
import com.vk.core.util.AppContextHolder;
import com.vk.core.util.Screen;
import com.vk.dto.stories.model.StoryUploadParams;
import com.vk.lists.ListDataSet;
import com.vk.log.L;
import com.vk.stories.StoriesController;
import com.vk.stories.camera.photo.PhotoCameraEditorContract;
import com.vk.dto.stories.entities.stat.BackgroundInfo;
import com.vk.stories.editor.background.StoryBackgroundEditorContract;
import com.vk.stories.editor.background.StoryBackgroundEditorDialog;
import com.vk.stories.editor.base.BaseCameraEditorContract;
import com.vk.stories.editor.base.EditorTooltipsDelegate;
import com.vk.stories.editor.multi.k.b.MultiAddStoryItem;
import com.vk.stories.editor.multi.k.b.MultiStoryItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The multi-story editor: the stories taken or picked for one upload, in the picker strip's order,
 * one of them selected for editing; the strip ends with the item that adds a story.
 */
public class MultiCameraEditorPresenter implements MultiCameraEditorContract, BaseCameraEditorContract.Editor,
        BaseCameraEditorContract.Presenter, StoryBackgroundEditorContract {
    private final Context context;
    private final MultiCameraEditorViewContract view;
    private final ListDataSet<RecyclerItem> items = new ListDataSet<>();
    private final List<StoryRawEntry> stories = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private int selected;
    private boolean editingEnabled = true;
    private boolean saveToDeviceEnabled = true;
    private CameraParams cameraParams = new CameraParams(null, null, false, false);
    private CameraCompositeProcessor processor;

    /**
     * Each preview becomes a row and an empty story, with the first row selected. The add item
     * goes last, so it is never a story position.
     */
    public MultiCameraEditorPresenter(Context context, MultiCameraEditorViewContract view, List<Bitmap> previews) {
        this.context = context;
        this.view = view;
        for (int i = 0; i < previews.size(); i++) {
            items.getList().add(new MultiStoryItem(previews.get(i), i == 0, false));
            stories.add(new StoryRawEntry());
        }
        items.getList().add(new MultiAddStoryItem());
        view.setStoryPickerData(items);
    }

    /** Picked photos are loaded no larger than the screen. */
    public static int getMaxImageWidth() {
        // Also used as the story size when stickers are arranged, and when
        // LayersProvider.drawLayers crops a picture to the editor's aspect ratio.
        return Screen.width();
    }

    public static int getMaxImageHeight() {
        return Screen.getHeight(AppContextHolder.context);
    }

    private int storyCount() {
        return items.size() - 1;
    }

    @Override
    public void selectStory(int position) {
        // Positions past the last story, such as the add item's, are ignored.
        if (position < 0 || position >= storyCount()) {
            return;
        }
        ((MultiStoryItem) items.getItemAt(selected)).setSelected(false);
        // Both the old and the new row are notified, so the strip redraws the highlight in its new
        // place.
        items.notifyItemChanged(selected);
        selected = position;
        ((MultiStoryItem) items.getItemAt(selected)).setSelected(true);
        items.notifyItemChanged(selected);
    }

    @Override
    public void removeStory(int position) {
        // The only story left cannot be removed.
        if (position < 0 || position >= storyCount() || storyCount() == 1) {
            return;
        }
        items.removeAt(position);
        stories.remove(position);
        // Keeps selected on a valid story. With three stories and story 2 selected, removing 0
        // leaves the selection at 1. Removing the selected story 1 moves the selection to 0.
        // Removing story 0 while it is selected keeps 0, which is now the next story.
        if (selected >= position && selected > 0) {
            selected--;
        }
        ((MultiStoryItem) items.getItemAt(selected)).setSelected(true);
        items.notifyItemChanged(selected);
    }

    /** The strip has already swapped the two items; the selection follows its story. */
    @Override
    public void moveStory(int from, int to) {
        // Both indexes must be story positions, or Collections.swap throws
        // IndexOutOfBoundsException.
        Collections.swap(stories, from, to);
        if (selected == from) {
            selected = to;
        } else if (selected == to) {
            selected = from;
        }
    }

    @Override
    public StoryRawEntry getCurrentStory() {
        return stories.get(selected);
    }

    @Override
    public CameraParams getCameraParams() {
        return cameraParams;
    }

    public void setCameraParams(CameraParams cameraParams) {
        this.cameraParams = cameraParams;
        // The processor exists only once this runs, so save and publish depend on camera params
        // being set first.
        LayersProvider layers = new LayersProvider(this);
        CameraPhotoDelegate photos = new CameraPhotoDelegate((PhotoCameraEditorContract) view,
                BaseCameraEditorContract.ContentType.MEDIA, 0, layers);
        processor = new CameraCompositeProcessor(this, photos, new CameraVideoDelegate(context, layers));
        // Each picked photo is its story's picture.
        List<StoryGalleryData> picked = cameraParams.getGalleryItems();
        // Picked items pair with stories by index, stopping at the shorter list. Video items leave
        // their story unchanged.
        for (int i = 0; i < picked.size() && i < stories.size(); i++) {
            if (picked.get(i).isPhoto) {
                stories.get(i).photo = new StoryRawEntry.Photo(picked.get(i).uri);
                // The bitmap loads on the io scheduler. Errors are only logged, and the
                // subscription is kept in disposables.
                disposables.add(photos.loadBitmapAndAttach(stories.get(i)).subscribeOn(Schedulers.io()).subscribe(b -> { }, L::e));
            }
        }
        // A reply carries the story it answers as a sticker over that story's picture.
        if (cameraParams.getStoryEntryExtended() != null) {
            // Bound to the story selected at this moment.
            new CameraReplyDelegate((BaseCameraEditorContract.EditorView) view, this, layers).bind(getRawData());
        }
        // The reply editor's hints (stage 1) come first; any editor then shows its one-time hints.
        new EditorTooltipsDelegate(this, (BaseCameraEditorContract.View) view)
                .showTooltips(cameraParams.getStoryEntryExtended() != null ? 1 : 0);
    }

    @Override
    public boolean isVideoMode() {
        return getCurrentStory().isVideo();
    }

    @Override
    public StoryRawEntry getRawData() {
        return getCurrentStory();
    }

    @Override
    public Scheduler getScheduler() {
        return Schedulers.io();
    }

    @Override
    public void addSticker(ISticker sticker) {
        getCurrentStory().getStickers().add(sticker);
    }

    @Override
    public void updateBackground(StoryRawEntry data, Bitmap background) {
        // A null story is ignored, and a null bitmap clears the background.
        if (data != null) {
            data.backgroundBitmap = background;
        }
    }

    @Override
    public void setEditingEnabled(boolean enabled) {
        editingEnabled = enabled;
    }

    public boolean isEditingEnabled() {
        return editingEnabled;
    }

    @Override
    public void setSaveToDeviceEnabled(boolean enabled) {
        saveToDeviceEnabled = enabled;
    }

    public boolean isSaveToDeviceEnabled() {
        return saveToDeviceEnabled;
    }

    @Override
    public void addArrangedSticker(ISticker sticker, com.vk.stories.clickable.StickerArranger arranger) {
        // The sticker is arranged within the screen size, the same size used when cropping
        // pictures, then added to the selected story.
        arranger.arrange(sticker, getMaxImageWidth(), getMaxImageHeight());
        addSticker(sticker);
    }

    @Override
    public void onSaveClick() {
        // With saving turned off, the click does nothing.
        if (saveToDeviceEnabled) {
            processor.saveStory(getCurrentStory());
        }
    }

    /** Only a photo story is uploaded: the video encoder stand-in makes no video file. */
    @Override
    public boolean onPublishClick() {
        StoryMediaData media = processor.publishStory(getCurrentStory(), new StoryUploadParams());
        // False tells the caller that nothing was uploaded.
        if (media == null || media.getEncoderParameters() != null) {
            return false;
        }
        StoriesController.upload(media);
        return true;
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /** The background editor opens over this one; what it picks is the current story's background. */
    @Override
    public void onBackgroundButtonClick() {
        new StoryBackgroundEditorDialog(context, this).show();
    }

    @Override
    public boolean hasBackground() {
        // In LayersProvider a stored background is used instead of the photo.
        return getCurrentStory().backgroundBitmap != null;
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        updateBackground(getCurrentStory(), bitmap);
    }

    @Override
    public void setBackgroundPreview(Bitmap bitmap, BackgroundInfo info) {
        updateBackground(getCurrentStory(), bitmap);
    }

    @Override
    public void setBackground(Bitmap bitmap, Bitmap preview, BackgroundInfo info) {
        // Only the full bitmap is stored; the preview and the info are dropped.
        updateBackground(getCurrentStory(), bitmap);
    }

    /** One-time stories are not offered in this editor. */
    @Override
    public boolean isOneTimeAvailable() {
        return false;
    }

    @Override
    public void onOneTimeClick() {
    }

    @Override
    public void onOpenCameraClick() {
        // The camera button opens the same camera as the strip's record item.
        onRecordStoryClick();
    }

    @Override
    public void onRecordStoryClick() {
        new CameraBuilder("story_editor", "multi_editor").newPicture(true).open(context);
    }

    @Override
    public void onAlbumChooseClick() {
        // The type says images, but EXTRA_MIME_TYPES widens the picker to images and videos, and
        // several may be picked.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"})
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        context.startActivity(intent);
    }
}
