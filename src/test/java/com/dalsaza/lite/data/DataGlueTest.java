/*
 * Small checks of data-layer glue. The first feeds Analytics.ResultCallback through mappers and
 * consumers on values and errors. The others cover dropping a cached group after a profile-change
 * event, a friends refresh against a local server, and a Wiki read from JSON surviving a Parcel
 * round trip.
 */
package com.dalsaza.lite.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import app.profile.group.events.GroupProfileChangedEvent;

import com.vk.dto.group.Group;
import com.vk.dto.user.UserProfile;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import localapi.ApiServer;
import localapi.LocalApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataGlueTest {
    @Test
    public void analyticsAnswerReachesCallback() {
        List<Boolean> answers = new ArrayList<>();
        Analytics.ResultCallback cb = answers::add;
        // BooleanMapper turns true into an Object, and BooleanConsumer passes it on, giving the
        // first answer, true.
        Single.just(true).map(BooleanMapper.INSTANCE).map(o -> (Boolean) o)
                .subscribe(new BooleanConsumer(cb), new ThrowableConsumer(cb));
        // ThrowableMapper turns the error into a value, which arrives at BooleanConsumer as false.
        Single.<Object>error(new RuntimeException("offline")).onErrorReturn(ThrowableMapper.INSTANCE)
                .map(o -> (Boolean) o).subscribe(new BooleanConsumer(cb), new ThrowableConsumer(cb));
        // An error with no mapper goes to ThrowableConsumer, which also answers false. All three
        // Singles complete synchronously, so the answers arrive in this order.
        Single.<Boolean>error(new RuntimeException("offline")).subscribe(new BooleanConsumer(cb), new ThrowableConsumer(cb));
        assertEquals(List.of(true, false, false), answers);
    }

    @Test
    public void groupsAreCachedAndDroppedOnProfileChange() throws Exception {
        Group g = new Group();
        g.id = 42;
        // GroupSaver caches the group by its id, so the lookup returns the same instance until a
        // change event for that id removes it.
        GroupSaver.INSTANCE.accept(g);
        assertSame(g, Groups.findById(42));
        GroupsResultConsumer.INSTANCE.accept(new GroupProfileChangedEvent(42));
        assertNull(Groups.findById(42));
    }

    @Test
    public void friendsRefreshLoadsTheSignedInUsersFriends() throws Exception {
        ApiServer server = LocalApi.start(1);
        try {
            // run() is called directly on the test thread, so the friends are in place as soon as
            // it returns.
            new FriendsRefreshTask(true).run();
            List<UserProfile> friends = new ArrayList<>();
            Friends.getFriends(friends);
            assertEquals(1, friends.size());
            assertEquals("Boris Lund", friends.get(0).fullName);
        } finally {
            server.stop();
        }
    }

    @Test
    public void wikiFromJsonSurvivesParcel() throws Exception {
        Wiki w = new Wiki(new JSONObject("{\"title\":\"Rules\",\"view_url\":\"https://x/w\"}"));
        Parcel p = Parcel.obtain();
        w.writeToParcel(p, 0);
        // Rewinds the parcel, which is left at the end after writing. Without this, reading would
        // start past the data.
        p.setDataPosition(0);
        Wiki back = Wiki.CREATOR.createFromParcel(p);
        assertEquals("Rules", back.title);
        assertEquals("https://x/w", back.viewUrl);
    }
}
