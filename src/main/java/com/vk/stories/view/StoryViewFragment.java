/*
 * Opens a full-screen story viewer that pages through story containers with a ViewPager placed
 * inside a StoryViewContainer. A Builder does one of two things: it records a full id and a load
 * context, and onViewCreated then loads the containers through StoryDataLoader; or it parks a
 * ready list in the static given field and leaves the load context out, and that list is shown
 * directly. show() trims the list so it starts at the container named by the id, and the adapter
 * builds one page per container, kept in pages by pager position. Page selection, resume, Back and
 * a page's close callback all look pages up by that position.
 */
package com.vk.stories.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalsaza.lite.R;
import com.vk.core.fragments.FragmentImpl;
import com.vk.core.ui.tracking.UiTrackingListeners;
import com.vk.core.util.ToastUtils;
import com.vk.dto.stories.model.PublishStoryContainer;
import com.vk.dto.stories.model.StoriesContainer;
import com.vk.dto.stories.model.StoryEntry;
import com.vk.navigation.Navigator;
import com.vk.stories.LoadContext;
import com.vk.stories.StoriesController;
import com.vk.stories.util.StoriesUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The story viewer: loads the containers of a story, shows one page per container from the
 * story's owner on, moves to the next page when one has played to its end and closes after the
 * last one or when the user closes a page.
 */
public class StoryViewFragment extends FragmentImpl {
    /**
     * Argument keys; whether LOAD_CONTEXT is present is what tells onViewCreated to load
     * containers or to use the given list.
     */
    private static final String FULL_ID = "story_full_id";
    private static final String LOAD_CONTEXT = "load_context";

    public static class Builder extends Navigator {
        public Builder(String fullId, LoadContext loadContext) {
            super(StoryViewFragment.class);
            // The full id is two parts joined by an underscore; show() finds the container by the
            // first part and parses the second as a story id, so open() passing "5_7" means owner
            // 5, story 7.
            args.putString(FULL_ID, fullId);
            args.putString(LOAD_CONTEXT, loadContext.name());
        }

        /** Shows the given containers from the story's on (the archive's days, found by a story id), loading nothing. */
        public Builder(ArrayList<StoriesContainer> containers, StoryEntry story) {
            super(StoryViewFragment.class);
            // given is read back in onViewCreated, and leaving LOAD_CONTEXT out of args is what
            // selects that path.
            given = containers;
            args.putString(FULL_ID, story.id + "_" + story.id);
        }
    }

    /**
     * Static, so it outlives the Builder and is still there when the fragment's view is created.
     */
    private static ArrayList<StoriesContainer> given;

    /** Opens the owner's stories at the first unseen one (a story being published as it is); false when the container has none. */
    public static boolean open(Context context, StoriesContainer container) {
        if (container == null || !container.isActive()) {
            return false;
        }
        // If every entry is already seen, the loop finds nothing and the viewer starts at the
        // first entry.
        StoryEntry start = container.getFirstEntry();
        for (StoryEntry e : container.getStoryEntries()) {
            if (!e.seen) {
                start = e;
                break;
            }
        }
        // A container being published is handed over as a ready one-item list instead of being
        // loaded by id.
        if (container instanceof PublishStoryContainer) {
            return new Builder(new ArrayList<>(Collections.singletonList(container)), start).open(context);
        }
        return new Builder(start.ownerId + "_" + start.id, LoadContext.ALL_BY_SINGLE_STORY).open(context);
    }

    private StoryViewContainer root;
    private StoriesViewPager pager;
    private final List<BaseStoryView> pages = new ArrayList<>();
    private Disposable loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is a StoryViewContainer so that its listeners and onPause's dispatch reach the
        // pages held by the pager inside it.
        root = new StoryViewContainer(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        pager = new StoriesViewPager(inflater.getContext());
        root.addView(pager);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        String fullId = requireArguments().getString(FULL_ID);
        if (!requireArguments().containsKey(LOAD_CONTEXT)) {
            // With no list, an empty one is shown, and show() answers that by finishing.
            show(given != null ? given : new ArrayList<>(), fullId);
            return;
        }
        // On failure a toast is shown and the viewer closes; the subscription is kept so
        // onDestroyView can dispose it.
        loading = StoryDataLoader.loadStories(fullId, LoadContext.valueOf(requireArguments().getString(LOAD_CONTEXT)))
                .subscribe(list -> show(list, fullId), e -> {
                    ToastUtils.showToast(R.string.error);
                    finish();
                });
    }

    private void show(ArrayList<StoriesContainer> list, String fullId) {
        String[] ids = fullId.split("_");
        StoriesContainer first = StoriesUtil.findContainer(list, ids[0]);
        // If the found container is not in the list, indexOf gives -1 and Math.max turns it into
        // 0, so the whole list is shown; a match at index 2 of 4 leaves containers 2 and 3.
        List<StoriesContainer> shown = new ArrayList<>(list.subList(Math.max(0, list.indexOf(first)), list.size()));
        if (shown.isEmpty()) {
            finish();
            return;
        }
        // The requested story applies to the first shown container only; an id not found there
        // gives -1, which becomes 0, its first story.
        int startIndex = Math.max(0, StoriesUtil.indexOfEntry(shown.get(0), Integer.parseInt(ids[1])));
        OnStorySelectedNavigationListener navigation = new OnStorySelectedNavigationListener1(new UiTrackingListeners());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each selection re-runs every built page: the selected one with the start
                // runnable, the others with the same runnable instantiateItem posts for off-screen
                // pages; destroyed slots are null and skipped.
                for (int i = 0; i < pages.size(); i++) {
                    if (pages.get(i) != null) {
                        (i == position ? new StoryViewStartRunnable(pages.get(i)) : new StoryViewRunnable(pages.get(i))).run();
                    }
                }
            }
        });
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Only the first page opens at the requested story, and later pages begin at their
                // first one; each page's listener remembers its position.
                BaseStoryView page = (BaseStoryView) new StoryViewBuilder(container.getContext(), shown.get(position))
                        .setSourceType(StoriesController.SourceType.LIST)
                        .setSettings(new StorySettings())
                        .setStartIndex(position == 0 ? startIndex : 0)
                        .setStoryListener(new PageListener(position))
                        .setNavigationListener(navigation)
                        .setViewPager(pager)
                        .setWindow(requireActivity().getWindow())
                        .build();
                // Pads with nulls so pages stays indexed by pager position even when a later page
                // is built first, e.g. building position 1 on an empty list gives [null, page].
                while (pages.size() <= position) {
                    pages.add(null);
                }
                pages.set(position, page);
                container.addView(page);
                // a page starts when attached: one beside the shown page waits until it is shown
                if (position != pager.getCurrentItem()) {
                    page.post(new StoryViewRunnable(page));
                }
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The slot is cleared rather than removed, so later positions keep their indices.
                pages.set(position, null);
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page view itself serves as the adapter's key object.
                return view == object;
            }
        });
    }

    /** A page closed: after its last story played out the next page shows, else the viewer closes. */
    private final class PageListener implements StoryView.StoryListener {
        private final int position;

        PageListener(int position) {
            this.position = position;
        }

        @Override
        public void onClose() {
            // Closes from pages already destroyed or not on screen are ignored.
            BaseStoryView page = position < pages.size() ? pages.get(position) : null;
            if (page == null || position != pager.getCurrentItem()) {
                return;
            }
            // the profiles' story rings turn grey for the stories seen
            for (StoryEntry e : page.storiesContainer.getStoryEntries()) {
                if (e.seen) {
                    // Event 100 is fired once per seen entry, each in its own one-item list.
                    StoriesController.getNotificationCenter().fire(100, Collections.singletonList(e));
                }
            }
            // a page closes by itself once its last story has played its whole time; Back closes it earlier
            boolean ended = page.getCurrentTime() >= page.getStoryDurationMilliseconds();
            // E.g. a 5000 ms story at 5000 ms has ended, so with 3 pages a close at position 1
            // moves to page 2 while a close at position 2 finishes.
            if (ended && position + 1 < pager.getAdapter().getCount()) {
                pager.setCurrentItem(position + 1);
            } else {
                finish();
            }
        }

        @Override
        public void onCameraOpened() {
        }
    }

    /** The page shown, or null while none is built. */
    private BaseStoryView currentPage() {
        return pager.getCurrentItem() < pages.size() ? pages.get(pager.getCurrentItem()) : null;
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseStoryView page = currentPage();
        if (page != null) {
            // Only the shown page resumes; the others stay as their runnables left them.
            new StoryViewResumeRunnable(page).run();
        }
    }

    @Override
    public void onPause() {
        // The stop action goes to every page found in the view tree, not only the shown one.
        StoryViewContainer.dispatch(root, StoryStopAction.INSTANCE);
        super.onPause();
    }

    @Override
    public boolean onBackPressed() {
        BaseStoryView page = currentPage();
        // Only StoryView pages take part in Back; for any other page, or none, false is returned.
        if (page instanceof StoryView) {
            return ((StoryView) page).onBackPressed();
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Null when the given-list path loaded nothing; disposing keeps a late reply from calling
        // show() or finish() after the view is gone.
        if (loading != null) {
            loading.dispose();
        }
        super.onDestroyView();
    }
}
