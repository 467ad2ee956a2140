package com.dalsaza.lite.fragments.messages.chat;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.general.fragments.ProfileDetailsFragment;
import com.vk.profile.data.DetailsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void hostsTheFragmentNamedInItsIntent() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new ProfileDetailsFragment.ProfileDetailsNavigator(new ArrayList<DetailsItem>(), "Chat")
                .createIntent(context).setClass(context, ChatActivity.class);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals(ProfileDetailsFragment.class,
                activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getClass());
    }
}
