/*
 * Builds the profile screen around a UserPresenter: onViewCreated finds the views, picks the uid,
 * creates the presenter and starts the profile load, whose success calls the presenter's
 * onScreenOpened. The presenter then drives the screen through the contract methods here, such as
 * bindProfile, setStatus, showPhotos and setPostingEnabled, and bind moves its streams to the main
 * thread. A long press on the name or status keeps that text in selectedText for the action mode's
 * copy and share clicks, and a tap on the overlay ends the mode. onDestroyView disposes the load
 * and releases the stories controller, the info items and the presenter's view.
 */
package com.dalsaza.lite.fragments;

import android.content.Intent;
import android.os.Bundle;

import android.app.AlertDialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsaza.lite.R;
import com.dalsaza.lite.api.ExtendedUserProfile;
import com.dalsaza.lite.auth.VKAccountManager;
import com.dalsaza.lite.bridges.CommonImageViewer;
import com.dalsaza.lite.fragments.friends.FriendsFragment;
import com.dalsaza.lite.fragments.lives.LivesPostListFragment;
import com.dalsaza.lite.fragments.money.MoneyTransfersFragment;
import com.dalsaza.lite.fragments.settingsdebug.SettingsDebugFragment;
import com.dalsaza.lite.general.fragments.PostponedPostListFragment;
import com.dalsaza.lite.general.fragments.ProfileDetailsFragment;
import com.dalsaza.lite.general.fragments.ProfileActionModeCallback;
import com.vk.bridges.ImageViewer;
import com.vk.dto.common.data.VKList;
import com.vk.dto.music.MusicTrack;
import com.vk.dto.photo.Photo;
import com.vk.dto.video.StreamFilterItem;
import com.vk.music.player.PlayerModelImpl;
import com.vk.navigation.Navigator;
import com.vk.notifications.settings.NotificationsSettingsFragment;
import com.vk.newsfeed.contracts.ProfileContract;
import com.vk.profile.adapter.counters.CountersAdapterLikeIos;
import com.vk.profile.adapter.factory.sections.BaseProfileSectionsFactory;
import com.vk.profile.adapter.items.ProfileItemsFactory;
import com.vk.profile.data.DetailsItem;
import com.vk.profile.data.ProfileStoriesController;
import com.vk.profile.presenter.BaseProfilePresenter;
import com.vk.profile.presenter.UserPresenter;
import com.vk.profile.ui.cover.CoverDialog;
import com.vk.profile.ui.g.ProfileVideoCatalogFragment;
import com.vk.core.formatters.OnlineFormatter;
import com.vk.core.util.ToastUtils;
import com.vk.log.L;
import com.vk.profile.ui.BaseProfileFragment;
import com.vk.profile.presenter.UserPresenterOpenCalls;
import com.vk.profile.ui.user.UserStoryView;
import com.vk.profile.ui.ProfileClickListener;
import com.vk.profile.utils.OnlineFormatterExt;
import com.vk.profile.utils.Utils;
import com.vk.stories.archive.StoryArchiveFragment;
import com.vk.search.fragment.DiscoverSearchFragment;
import com.vk.stories.view.StoryViewFragment;
import com.vk.superapp.SuperAppFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A user's profile: the signed-in user's unless the uid argument names another. A long press on
 * the name or status starts the action mode that copies or shares that text.
 */
public class ProfileFragment extends BaseProfileFragment<UserPresenter, ExtendedUserProfile> implements ProfileContract<ExtendedUserProfile> {
    /**
     * Created in onViewCreated, so it is null until the view exists; onBackPressed checks for
     * that.
     */
    public UserPresenter presenter;
    /** The avatar photos the viewer shows, and its feed of more pages. */
    public VKList<Photo> shownPhotos;
    /**
     * Kept together with shownPhotos from the last showPhotos call.
     */
    public ImageViewer.Provider photosProvider;
    /**
     * Non-null while an action mode started here is running; startActionMode refuses a second mode
     * while it is set.
     */
    public ActionMode actionMode;
    public View actionModeOverlay;
    private TextView nameView;
    private TextView onlineView;
    private TextView statusView;
    private View postButton;
    public RecyclerView countersView;
    private View callButton;
    /**
     * Text of the last long-pressed name or status, which the action mode's copy and share clicks
     * read.
     */
    private CharSequence selectedText;
    private ProfileStoriesController stories;
    private ProfileItemsFactory infoItems;
    /**
     * The profile load subscription, disposed in onDestroyView so a late answer does not reach
     * views that are gone.
     */
    private Disposable profileLoad;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profile_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        nameView = view.findViewById(R.id.profile_name);
        onlineView = view.findViewById(R.id.profile_online);
        statusView = view.findViewById(R.id.profile_status);
        callButton = view.findViewById(R.id.profile_call);
        actionModeOverlay = view.findViewById(R.id.profile_action_mode_overlay);
        postButton = view.findViewById(R.id.profile_post);
        countersView = view.findViewById(R.id.profile_counters);
        // The counters scroll in one horizontal row.
        countersView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // Posting opens for whatever profile the presenter holds at the moment of the tap.
        postButton.setOnClickListener(v -> presenter.openPostingScreen(requireContext(), presenter.getProfile()));
        actionModeOverlay.setOnClickListener(new ProfileClickListener(this));
        // The listener returns what startActionMode answers, so the long press is consumed only
        // when a mode starts; one listener serves both views because it reads the text of the
        // pressed view.
        View.OnLongClickListener select = v -> startActionMode(((TextView) v).getText());
        nameView.setOnLongClickListener(select);
        statusView.setOnLongClickListener(select);
        Bundle args = getArguments();
        // With no arguments, or no UID key in them, the screen shows the signed-in user's own
        // profile.
        int uid = args != null && args.containsKey(UID) ? args.getInt(UID) : VKAccountManager.getCurrent().getUid();
        presenter = new UserPresenter(this, new PlayerModelImpl(requireContext()));
        presenter.setUid(uid);
        // The options menu exists only on one's own profile, so onOptionsItemSelected sees its
        // items only there.
        setHasOptionsMenu(VKAccountManager.isCurrentUser(uid));
        infoItems = new ProfileItemsFactory(view.findViewById(R.id.profile_info), presenter, null);
        stories = new ProfileStoriesController(presenter, new UserStoryView(this));
        // These listeners are unregistered again in onDestroyView.
        stories.registerListeners();
        view.findViewById(R.id.profile_photo).setOnClickListener(v -> openStoriesOrPhotos());
        statusView.setOnClickListener(v -> editStatus());
        view.findViewById(R.id.profile_story_archive).setOnClickListener(v -> new StoryArchiveFragment.Builder().open(requireContext()));
        // uid is captured when the view is created, so these screens open for the profile this
        // view was made for.
        view.findViewById(R.id.profile_postponed).setOnClickListener(v -> new PostponedPostListFragment.PostponedPostListNavigator(uid).open(requireContext()));
        view.findViewById(R.id.profile_videos).setOnClickListener(v -> new ProfileVideoCatalogFragment.Args(uid, "profile", null).open(requireContext()));
        view.findViewById(R.id.profile_details).setOnClickListener(v -> openDetails());
        // Success only tells the presenter that the screen is open; a failure is logged and shown
        // as an error toast.
        profileLoad = presenter.loadProfile().subscribe(p -> presenter.onScreenOpened(), e -> {
            L.e(e);
            ToastUtils.showToast(R.string.error, false);
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.profile_own, menu);
    }

    /** The own profile's menu opens the program's top-level screens. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each known item picks a navigator to open, and any other id leaves screen null; the
        // lives screen gets an "all" filter titled with the item's own title.
        Navigator screen = id == R.id.profile_menu_search ? new DiscoverSearchFragment.Builder()
                : id == R.id.profile_menu_services ? new SuperAppFragment.Builder()
                : id == R.id.profile_menu_notifications ? new NotificationsSettingsFragment.Builder()
                : id == R.id.profile_menu_friends ? new FriendsFragment.Builder()
                : id == R.id.profile_menu_lives ? new LivesPostListFragment.Builder(new StreamFilterItem("all", item.getTitle().toString()))
                : id == R.id.profile_menu_money ? new MoneyTransfersFragment.MoneyTransfersNavigator()
                : id == R.id.profile_menu_debug ? new SettingsDebugFragment.SettingsDebugNavigator() : null;
        // Unknown items fall through to the default handling; known ones answer with whatever open
        // reports.
        return screen != null ? screen.open(requireContext()) : super.onOptionsItemSelected(item);
    }

    /** The photo's story ring: blue for unseen stories, grey for seen ones, none without stories. */
    @Override
    public void refreshStories() {
        // Only the first stories container decides the ring, so an inactive first container clears
        // the ring even if later containers are active.
        com.vk.dto.stories.model.StoriesContainer c = firstStories();
        getView().findViewById(R.id.profile_photo).setBackgroundColor(c == null || !c.isActive() ? android.graphics.Color.TRANSPARENT
                : c.isViewed() ? android.graphics.Color.GRAY : android.graphics.Color.BLUE);
    }

    /** A tap on the photo opens the stories while the ring shows, else the avatar photos. */
    private void openStoriesOrPhotos() {
        // When the stories viewer reports that it did not open, the avatar photos are shown
        // instead.
        if (!StoryViewFragment.open(requireContext(), firstStories())) {
            presenter.showAvatarPhotos(requireContext());
        }
    }

    private com.vk.dto.stories.model.StoriesContainer firstStories() {
        // Null while the profile is not loaded yet, and when its stories list is missing or empty.
        java.util.ArrayList<com.vk.dto.stories.model.StoriesContainer> list = presenter.getProfile() != null ? presenter.getProfile().storiesContainers : null;
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    @Override
    public void bindProfile(ExtendedUserProfile profile) {
        nameView.setText(profile.profile.fullName);
        onlineView.setText(OnlineFormatterExt.formatOnlineStatus(new OnlineFormatter(requireContext()), profile.profile));
        statusView.setText(profile.status);
        // another user's profile offers a call
        if (!VKAccountManager.isCurrentUser(profile.profile.uid)) {
            callButton.setVisibility(View.VISIBLE);
            // The call action is built from the profile of this bind, and a later bind sets a new
            // listener over it.
            callButton.setOnClickListener(v -> new UserPresenterOpenCalls(profile).invoke());
            // Opens that user's friends screen, which adds the mutual tab when the uid is not
            // zero.
            View friends = requireView().findViewById(R.id.profile_friends);
            friends.setVisibility(View.VISIBLE);
            friends.setOnClickListener(v -> new FriendsFragment.Builder(profile.profile.uid).open(requireContext()));
        }
        // A new counters adapter is set on every bind, so the counters follow the latest profile.
        countersView.setAdapter(new CountersAdapterLikeIos(BaseProfileSectionsFactory.USER, profile, presenter));
        infoItems.bind(profile);
        // The ring reads the presenter's profile through firstStories, not the profile passed to
        // this bind.
        refreshStories();
    }

    /** The profile's details: the name, then the status and when the user was online. */
    private void openDetails() {
        // Assumes a loaded profile, because getProfile() is used here without a null check; the
        // details button is made visible in onScreenOpened, after the load has succeeded.
        DetailsItem name = new DetailsItem();
        name.title = presenter.getProfile().profile.fullName;
        name.isHeader = true;
        DetailsItem status = new DetailsItem();
        status.title = getString(R.string.profile_details_status);
        status.text = presenter.getProfile().status;
        DetailsItem online = new DetailsItem();
        // The online line is copied from the text that bindProfile last set; it is not formatted
        // again.
        online.title = onlineView.getText().toString();
        new ProfileDetailsFragment.ProfileDetailsNavigator(new java.util.ArrayList<>(java.util.Arrays.asList(name, status, online)),
                getString(R.string.profile_details)).open(requireContext());
    }

    /** A tap on one's own status opens an editor for it. */
    private void editStatus() {
        // Another user's profile, or a profile not loaded yet, opens nothing.
        if (!VKAccountManager.isCurrentUser(presenter.getUid()) || presenter.getProfile() == null) {
            return;
        }
        EditText input = new EditText(requireContext());
        input.setText(presenter.getProfile().status);
        // OK hands the edited text to the presenter; Cancel only closes the dialog.
        new AlertDialog.Builder(requireContext()).setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> presenter.updateStatus(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    public void showNewPost() {
        // the lite page has no wall list to scroll to the new post
    }

    @Override
    public void onScreenOpened() {
        // Posting, the story archive and postponed posts are offered only on one's own profile;
        // the archive and postponed views copy the post button's visibility, so that visibility
        // must be set first.
        postButton.setVisibility(VKAccountManager.isCurrentUser(presenter.getUid()) ? View.VISIBLE : View.GONE);
        requireView().findViewById(R.id.profile_story_archive).setVisibility(postButton.getVisibility());
        requireView().findViewById(R.id.profile_postponed).setVisibility(postButton.getVisibility());
        requireView().findViewById(R.id.profile_details).setVisibility(View.VISIBLE);
    }

    @Override
    public void showPhotos(VKList<Photo> photos, ImageViewer.Provider provider) {
        // Stored in fields so the photos and their provider outlive this call.
        shownPhotos = photos;
        photosProvider = provider;
        // The viewer opens at the first photo and is anchored on the profile photo view.
        ImageViewer.ItemsListener<Photo> pages = CommonImageViewer.show(requireActivity(), photos, 0, provider, requireView().findViewById(R.id.profile_photo));
        // A provider that is a ProfilePhotoViewer receives the viewer's items listener.
        if (provider instanceof BaseProfilePresenter.ProfilePhotoViewer) {
            ((BaseProfilePresenter.ProfilePhotoViewer) provider).setPhotoListener(pages);
        }
    }

    @Override
    public void addCoverDialog(CoverDialog dialog) {
    }

    @Override
    public void removeCoverDialog(CoverDialog dialog) {
    }

    @Override
    public void setTitle(String title) {
        requireActivity().setTitle(title);
    }

    @Override
    public void setPostingEnabled(boolean enabled) {
        // Only enables or disables the button; onScreenOpened decides whether it is visible.
        postButton.setEnabled(enabled);
    }

    @Override
    public void openTrack(MusicTrack track) {
        // Only the track id goes to the presenter.
        presenter.onTrackSelected(track.id);
    }

    @Override
    public void setStatus(String status) {
        statusView.setText(status);
    }

    @Override
    public void onStatusChanged() {
        ToastUtils.showToast(R.string.profile_status_saved);
    }

    @Override
    public <R> Observable<R> bind(Observable<R> observable) {
        // Presenter streams passed through here deliver on the main thread, so their callbacks can
        // touch views.
        return observable.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onDestroyView() {
        // The load is disposed first so its callbacks cannot run against a view being torn down;
        // the presenter hears of the destroyed view before the base class does.
        profileLoad.dispose();
        stories.unregisterListeners();
        infoItems.clear();
        presenter.onViewDestroyed();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // False when the presenter does not exist yet, or when it does not handle back itself.
        return presenter != null && presenter.onBackPressed();
    }

    private boolean startActionMode(CharSequence text) {
        // A second long press during a running mode, or empty text, is ignored and the press is
        // not consumed.
        if (actionMode != null || text.length() == 0) {
            return false;
        }
        selectedText = text;
        actionMode = requireActivity().startActionMode(new ProfileActionModeCallback(this));
        // The overlay becomes visible so that a tap on it can end the mode through handleClick.
        actionModeOverlay.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void handleClick(View view) {
        // Only overlay taps during a running mode end it; other clicks do nothing here.
        if (view == actionModeOverlay && actionMode != null) {
            actionMode.finish();
        }
    }

    public void onActionModePrimaryClick() {
        // Copies the text stored when the mode started, which is set before any mode can run.
        Utils.copyToClipboard(requireContext(), selectedText.toString());
    }

    public void onActionModeSecondaryClick() {
        // Shares the text as plain text through the system chooser, which has no title.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, selectedText.toString());
        startActivity(Intent.createChooser(send, null));
    }
}
