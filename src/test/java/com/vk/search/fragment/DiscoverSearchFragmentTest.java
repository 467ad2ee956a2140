/*
 * Opens the search screen from the launcher menu with a local API server for user 1 and checks
 * that text typed in the search box reaches the tabs: the people tab narrows to one match and the
 * music tab finds a track. With the box emptied, the music tab shows hints, and tapping one puts
 * its text back in the box and repeats that search. Row and text helpers come from the people and
 * music tab tests.
 */
package com.vk.search.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.lite.Openers;
import com.dalsaza.lite.R;
import com.vk.lists.RecyclerPaginatedView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class DiscoverSearchFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void typedQueryReachesTheTabsAndAMusicHintFillsTheBox() throws Exception {
        FragmentActivity a = Openers.menu(Openers.launcher(), R.id.profile_menu_search);
        DiscoverSearchFragment search = (DiscoverSearchFragment) a.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The four tab fragments are created asynchronously, so the test waits for them before
        // looking up views.
        LocalApi.waitFor(() -> search.getChildFragmentManager().getFragments().size() == 4);
        EditText box = (EditText) ((android.view.ViewGroup) search.getSearchContainer()).getChildAt(0);
        // The paginated_view this finds first in the activity is used as the people list.
        RecyclerView people = ((RecyclerPaginatedView) a.findViewById(R.id.paginated_view)).getRecyclerView();
        box.setText("bor");
        LocalApi.waitFor(() -> people.getAdapter().getItemCount() == 1);
        assertEquals("Boris Lund", ParameterizedSearchTest.row(people, 0));

        View music = null;
        // Finds the music tab among the child fragments; musicTab copies the result into an
        // effectively final variable for the lambdas.
        for (Fragment tab : search.getChildFragmentManager().getFragments()) if (tab instanceof MusicDiscoverSearchFragment) music = tab.requireView();
        View musicTab = music;
        box.setText("lights");
        LocalApi.waitFor(() -> MusicSearchTabTest.texts(musicTab).contains("Northern Lights"));
        // With the box emptied, the music tab shows hint rows, which rows collects into hints.
        box.setText("");
        List<TextView> hints = new ArrayList<>();
        MusicSearchTabTest.rows(musicTab, hints);
        // Tapping the first hint fills the box with "lights" and runs that search again.
        hints.get(0).performClick();
        assertEquals("lights", box.getText().toString());
        LocalApi.waitFor(() -> MusicSearchTabTest.texts(musicTab).contains("Northern Lights"));
    }
}
