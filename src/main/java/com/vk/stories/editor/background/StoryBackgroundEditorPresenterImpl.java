/*
 * Feeds the picker grid and turns picks into editor calls. The first page comes from a shared
 * backgrounds cache, and loadNext is empty, so the whole list is that one page. Picking marks the
 * item, cancels any earlier image load, then loads the image at screen size on the io scheduler
 * and hands it to the editor on the main thread. setEditorContract has to be called before any
 * pick, since every pick reaches the editor. Every subscription lives in one CompositeDisposable:
 * cancel clears it, and onDestroy disposes of it for good.
 */
package com.vk.stories.editor.background;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.dalsaza.lite.R;
import com.vk.common.items.RecyclerItem;
import com.vk.core.util.Screen;
import com.vk.dto.stories.entities.responses.StoryBackgroundResponse;
import com.vk.dto.stories.entities.stat.BackgroundInfo;
import com.vk.imageloader.VKImageLoader;
import com.vk.lists.ListDataSet;
import com.vk.lists.PaginationHelper;
import com.vk.stories.editor.background.g.StoryBackgroundItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Lists the server's story backgrounds (one page); the picked one's image is loaded and handed to
 * the editor, as its story's background or as a preview of it.
 */
public final class StoryBackgroundEditorPresenterImpl implements StoryBackgroundEditorPresenter,
        PaginationHelper.PaginationListener<StoryBackgroundResponse> {
    private final StoryBackgroundEditorView view;
    /**
     * Holds only StoryBackgroundItem rows, which the casts in mark and the select methods rely on.
     */
    private final ListDataSet<RecyclerItem> items = new ListDataSet<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private StoryBackgroundEditorContract editor;
    /**
     * The last picked item, or null; it survives a reload, and onNewData marks again the row whose
     * id matches it.
     */
    private StoryBackgroundItem selected;
    /**
     * Set through setPreview and passed along unchanged with each background the editor applies.
     */
    private Bitmap preview;
    /**
     * Kept apart from the composite so the next pick can remove just this load.
     */
    private Disposable imageLoad;

    public StoryBackgroundEditorPresenterImpl(StoryBackgroundEditorView view) {
        this.view = view;
        // Runs during construction, before editor is set, so nothing on the loading path may touch
        // editor.
        view.createPagination(items, PaginationHelper.createWithOffset(this));
    }

    @Override
    public void setEditorContract(StoryBackgroundEditorContract editor) {
        this.editor = editor;
        view.setDefaultButtonVisibility(editor.hasBackground());
    }

    @Override
    public Observable<StoryBackgroundResponse> loadFirstPage(PaginationHelper helper, boolean isReload) {
        return StoryBackgroundsCache.INSTANCE.loadBackgrounds();
    }

    @Override
    public Observable<StoryBackgroundResponse> loadNext(int offset, PaginationHelper helper) {
        // Always empty, so there is never a second page.
        return Observable.empty();
    }

    @Override
    public void onNewData(Observable<StoryBackgroundResponse> observable, boolean isReload, PaginationHelper helper) {
        disposables.add(observable.subscribe(response -> {
            List<RecyclerItem> list = new ArrayList<>();
            for (BackgroundInfo info : response.backgrounds) {
                // A new item is marked selected when its id equals that of the current pick; with
                // nothing picked, none are.
                list.add(new StoryBackgroundItem(info, selected != null && selected.getInfo().id == info.id));
            }
            // The total equals what was loaded, which tells the pagination there is nothing
            // further.
            helper.setTotalCount(list.size());
            items.setItems(list);
            if (list.isEmpty()) {
                showEmpty();
            } else {
                showContent();
            }
        }, e -> showError()));
    }

    @Override
    public boolean hasSelection() {
        return selected != null;
    }

    /** Drops the image still loading; what the editor already has stays. */
    @Override
    public void cancel() {
        disposables.clear();
    }

    @Override
    public void onDestroy() {
        // After dispose, anything added later is disposed at once, so no load can start after the
        // dialog has gone.
        disposables.dispose();
    }

    @Override
    public void showMessage(String str) {
        Toast.makeText(view.getContext(), str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEmpty() {
        view.setTitle(view.getContext().getString(R.string.story_backgrounds_empty));
    }

    @Override
    public void showContent() {
        view.setTitle(view.getContext().getString(R.string.story_backgrounds));
    }

    @Override
    public void showError() {
        showMessage(view.getContext().getString(R.string.error));
    }

    /** apply: the image becomes the story's background; else the editor only previews it. */
    @Override
    public void selectBackground(StoryBackgroundItem item, boolean apply) {
        // The mark happens at once, before the image arrives, so the grid shows the pick even if
        // the load fails.
        mark(item);
        BackgroundInfo info = item.getInfo();
        cancelImageLoad();
        // The image is requested at the screen's width and height, to fill the story.
        imageLoad = VKImageLoader.getBitmap(Uri.parse(info.url), Screen.width(), Screen.getHeight(view.getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    if (apply) {
                        editor.setBackground(bitmap, preview, info);
                    } else {
                        editor.setBackgroundPreview(bitmap, info);
                    }
                    // Any loaded background, applied or only previewed, gives the default button
                    // something to undo.
                    view.setDefaultButtonVisibility(true);
                }, e -> showError());
        disposables.add(imageLoad);
    }

    /** A background image still loading is dropped, so it can't replace a later pick. */
    private void cancelImageLoad() {
        if (imageLoad != null) {
            // Removing from the composite also disposes the load, so its bitmap never reaches the
            // editor.
            disposables.remove(imageLoad);
        }
    }

    /** The list shows item (null: none) as the one picked. */
    private void mark(StoryBackgroundItem item) {
        selected = item;
        // The check is by identity, so an item from an older list is never marked; mark(null)
        // clears every item.
        for (RecyclerItem it : items.getList()) {
            ((StoryBackgroundItem) it).setSelected(it == item);
        }
        // A single notify for the whole list once every flag is set.
        items.notifyChanged();
    }

    /** A null id picks no background: the story goes back to its default one. */
    @Override
    public void selectBackgroundById(Integer id, String type) {
        if (id == null) {
            cancelImageLoad();
            mark(null);
            // Done after cancelling, so a late image can't bring the background back on after it
            // is cleared.
            editor.setBackground(null, preview, null);
            view.setDefaultButtonVisibility(false);
            return;
        }
        for (RecyclerItem it : items.getList()) {
            BackgroundInfo info = ((StoryBackgroundItem) it).getInfo();
            // A null type matches any type; an id missing from the list does nothing.
            if (info.id == id && (type == null || type.equals(info.type))) {
                selectBackground((StoryBackgroundItem) it, true);
                return;
            }
        }
    }

    /** Picks the index-th background of the given type. */
    @Override
    public void selectBackgroundType(int index, String type) {
        for (RecyclerItem it : items.getList()) {
            // Index counts down only on items of the given type, because the && skips it
            // otherwise. Example: with index 1, the first match tests 1 == 0 and leaves 0, and the
            // second match is picked; if there are too few matches, nothing happens.
            if (type.equals(((StoryBackgroundItem) it).getInfo().type) && index-- == 0) {
                selectBackground((StoryBackgroundItem) it, true);
                return;
            }
        }
    }

    @Override
    public void setPreview(Bitmap bitmap) {
        preview = bitmap;
    }
}
