/*
 * Exercises a two-slide music promo held by a root controller, shown as a full-screen fragment on
 * phones and as a dialog on tablets. Tests follow the phone flow from the seen event through the
 * subscription link, the slide change and closing; check that a due promo opens before a profile
 * track plays and that showing it records the promo version on the server; send the root
 * controller through a Parcel; render the buy button for priced and trial offers; and check that
 * the mask cache recycles evicted bitmaps. The two music tests share startTrack, which turns on a
 * toggle, opens the launcher profile and selects a track.
 */
package com.vk.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcel;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.R;
import com.vk.dto.common.data.Subscription;
import com.vk.music.subscription.BuyMusicSubscriptionButtonModel;
import com.vk.promo.music.MusicPromoAdapterBuySubscription;
import com.vk.promo.music.MusicPromoSlide1ViewController;
import com.vk.promo.music.MusicPromoSlide2ViewController;
import com.vk.promo.music.MusicPromoStat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.vk.promo.music.MusicPromoHelper;
import com.dalsaza.lite.fragments.ProfileFragment;
import com.vk.music.player.PlayState;
import com.vk.music.player.PlayerModelImpl;
import com.vk.toggle.FeatureManager;
import com.vk.toggle.Features;

import localapi.ApiServer;
import localapi.LocalApi;

import org.json.JSONObject;

import android.app.Activity;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    /**
     * Both slides share one MusicPromoStat, and hideClose reaches each slide.
     */
    private static PromoRootViewController root(boolean hideClose) {
        MusicPromoStat stat = new MusicPromoStat();
        return new PromoRootViewController(Arrays.asList(new MusicPromoSlide1ViewController(hideClose, stat),
                new MusicPromoSlide2ViewController(hideClose, stat)), 0, R.attr.black_general_alpha_20, false,
                R.attr.modal_card_background, R.attr.text_blue, R.attr.black_general_alpha_20);
    }

    @Test
    public void phonePromoIsSeenGoesToSlide2AndCloses() {
        List<Object> events = new ArrayList<>();
        // Subscribes to the promo bus before the activity exists, so the event fired during setup
        // is captured.
        Disposable d = PromoHelper.getBus().events().subscribe(events::add);
        PromoRootViewController root = root(false);
        Intent intent = new PromoFragment.Builder(root, false, true, true).createIntent(ctx);
        ActivityController<FragmentWrapperActivity> ac = Robolectric.buildActivity(FragmentWrapperActivity.class, intent).setup();
        FragmentWrapperActivity a = ac.get();
        // Disposing right after setup limits the recorded events to those from opening the screen.
        d.dispose();
        // Opening the promo emits exactly one event, a PromoSeenEvent carrying the root
        // controller.
        assertEquals(1, events.size());
        assertTrue(((PromoSeenEvent) events.get(0)).getController() instanceof PromoRootViewController);

        // The subscription info link leaves the app with a VIEW intent, which the shadow records
        // instead of launching.
        a.findViewById(R.id.sub_info).performClick();
        Intent link = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());

        // Slide 1 has no list; pressing next swaps in slide 2, which has the list and no next
        // button.
        assertNull(a.findViewById(R.id.list));
        a.findViewById(R.id.next).performClick();
        RecyclerView list = a.findViewById(R.id.list);
        assertNotNull(list);
        assertNull(a.findViewById(R.id.next));
        // RecyclerView attaches children only after measure and layout, so the list is laid out at
        // 480×2000 before child positions are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Four items, the buy button last at index 3; a positive gap means space separates it from
        // the option above.
        assertEquals(4, list.getAdapter().getItemCount());
        View buy = list.getChildAt(3);
        View lastOption = list.getChildAt(2);
        assertTrue(buy.getTop() - lastOption.getBottom() > 0);

        // Close finishes the hosting activity rather than only switching slides.
        a.findViewById(R.id.close).performClick();
        assertTrue(a.isFinishing());
    }

    /** Starts the launcher profile's track 9301 while the promo is due. */
    private ProfileFragment startTrack() throws Exception {
        HashMap<String, JSONObject> toggles = new HashMap<>();
        // Turns on the FEATURE_MUSIC_BG_OFF toggle; the reset comes first so toggles from an
        // earlier test do not mix into this sync.
        toggles.put(Features.Type.FEATURE_MUSIC_BG_OFF.getKey(), new JSONObject("{\"enabled\":true}"));
        FeatureManager.reset();
        FeatureManager.INSTANCE.sync(2, toggles, new HashMap<>());
        // A MAIN intent carrying no fragment class makes the wrapper activity show the profile
        // fragment read below.
        Intent launcher = new Intent(ctx, FragmentWrapperActivity.class).setAction(Intent.ACTION_MAIN);
        FragmentWrapperActivity profile = Robolectric.buildActivity(FragmentWrapperActivity.class, launcher).setup().get();
        ProfileFragment fragment = (ProfileFragment) profile.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The profile loads from the local server asynchronously, so the test waits for it before
        // selecting a track.
        LocalApi.waitFor(() -> fragment.presenter.getProfile() != null);
        // Registers the track's URL with the media player shadow, with a 180000 ms duration and no
        // preparation delay, so playback can run under Robolectric.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/a9301.mp3"), new ShadowMediaPlayer.MediaInfo(180000, 0));
        fragment.presenter.onTrackSelected(9301);
        return fragment;
    }

    @Test
    public void musicPromoOpensBeforeTheProfileTrackPlaysUntilSeen() throws Exception {
        ApiServer server = LocalApi.start(2);
        try {
            ProfileFragment fragment = startTrack();
            Activity profile = fragment.requireActivity();
            PlayerModelImpl player = (PlayerModelImpl) fragment.presenter.getPlayerModel();
            Intent[] promo = new Intent[1];
            // The one-element array lets the lambda hand out the intent it captured; polling
            // continues until the started activity hosts PromoFragment.
            LocalApi.waitFor(() -> (promo[0] = shadowOf(profile).getNextStartedActivity()) != null
                    && PromoFragment.class.getName().equals(promo[0].getStringExtra(FragmentWrapperActivity.EXTRA_CLASS)));
            // The player is still idle while the promo is due, so the track waits for the promo.
            assertEquals(PlayState.IDLE, player.getState());
            // Robolectric records started activities without opening them, so the captured intent
            // is launched by hand.
            FragmentWrapperActivity a = Robolectric.buildActivity(FragmentWrapperActivity.class, promo[0]).setup().get();
            assertNotNull(a.findViewById(R.id.sub_info));
            // Showing the promo writes music_promo_version "3" for user 2 on the server, after
            // which the helper no longer asks for it.
            LocalApi.waitFor(() -> "3".equals(server.find("users", "id", 2).optString("music_promo_version")));
            assertFalse(MusicPromoHelper.shouldShowPromo());
            // Advancing the main looper by 500 ms is enough for the held track to reach PLAYING.
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
            assertEquals(PlayState.PLAYING, player.getState());
        } finally {
            server.stop();
        }
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletPromoDialogIsMarkedSeen() throws Exception {
        ApiServer server = LocalApi.start(2);
        try {
            // Clears dialogs recorded by earlier tests, so getLatestDialog can only return one
            // shown by this test.
            ShadowDialog.reset();
            startTrack();
            LocalApi.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromoDialog);
            LocalApi.waitFor(() -> "3".equals(server.find("users", "id", 2).optString("music_promo_version")));
            assertFalse(MusicPromoHelper.shouldShowPromo());
        } finally {
            server.stop();
        }
    }

    @Test
    public void promoTravelsInAParcel() {
        Parcel p = Parcel.obtain();
        // Writes with hideClose true, then rewinds the parcel so reading starts at the beginning.
        root(true).writeToParcel(p, 0);
        p.setDataPosition(0);
        // CREATOR rebuilds both slides in their original order.
        PromoRootViewController back = PromoRootViewController.CREATOR.createFromParcel(p);
        assertEquals(2, back.getControllers().size());
        assertTrue(back.getControllers().get(1) instanceof MusicPromoSlide2ViewController);
        PromoDialog dialog = new PromoDialog.Builder(back).show(ctx);
        // hideClose makes the close button INVISIBLE, yet a click on it still dismisses the
        // dialog.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.close).getVisibility());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void buyButtonShowsMonthPriceOrTrial() {
        // PromoTheme is applied so the inflated item can resolve its theme attributes.
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(ctx, R.style.PromoTheme));
        List<Subscription> bought = new ArrayList<>();
        // One pass uses a priced offer and one a trial, both at $3.
        for (boolean trial : new boolean[]{false, true}) {
            BuyMusicSubscriptionButtonModel model = new BuyMusicSubscriptionButtonModel() {
                @Override
                public Single<Subscription> loadSubscription() {
                    return Single.just(new Subscription("$3", trial));
                }
            };
            // The callback records each subscription the button buys; the Kotlin function type
            // requires Unit as its return.
            MusicPromoAdapterBuySubscription adapter = new MusicPromoAdapterBuySubscription(model, s -> {
                bought.add(s);
                return kotlin.Unit.INSTANCE;
            });
            com.vk.music.ui.common.MusicViewHolder<Object> holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, 0);
            // Idling the main looper lets the loaded subscription reach the view before its texts
            // are read.
            shadowOf(Looper.getMainLooper()).idle();
            LinearLayout texts = (LinearLayout) ((FrameLayout) holder.itemView).getChildAt(0);
            // A trial reads "Try for free" and a priced offer "Subscribe for $3 a month"; the
            // second line shows the monthly price either way.
            assertEquals(trial ? "Try for free" : "Subscribe for $3 a month", ((TextView) texts.getChildAt(0)).getText().toString());
            assertEquals("$3 a month", ((TextView) texts.getChildAt(1)).getText().toString());
            holder.itemView.performClick();
        }
        // Each pass's click handed its subscription to the callback, one per pass.
        assertEquals(2, bought.size());
    }

    @Test
    public void maskCacheRecyclesOnlyBitmapsThatLeave() {
        // Capacity 1: as shown below, a second key evicts the first.
        PromoMaskCache cache = new PromoMaskCache(1);
        Bitmap a = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Bitmap b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        cache.put(1, a);
        // Replacing the bitmap under key 1 does not recycle the replaced bitmap a.
        cache.put(1, b);
        assertFalse(a.isRecycled());
        // Adding key 2 evicts key 1, so bitmap b is recycled and key 1 no longer returns anything.
        cache.put(2, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        assertTrue(b.isRecycled());
        assertSame(null, cache.get(1));
    }
}
