/*
 * Checks that ActionsInfo keeps its action flags and text through a Parcel round trip, and that
 * fave depends on the fave_available account preference. readBack writes the object, rewinds with
 * setDataPosition(0) and reads it back through CREATOR.
 */
package com.vk.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import com.vk.core.preference.Preference;
import com.vk.sharing.action.ActionsInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionsInfoTest {
    private static ActionsInfo readBack(ActionsInfo info) {
        Parcel p = Parcel.obtain();
        info.writeToParcel(p, 0);
        p.setDataPosition(0);
        return ActionsInfo.CREATOR.createFromParcel(p);
    }

    @Test
    public void actionsSurviveAParcelAndFaveFollowsTheAccount() {
        // Only copy is turned off, yet hide is also expected off. This shows the builder's
        // defaults: share, fave, report and download on, and hide off.
        ActionsInfo info = readBack(new ActionsInfo.Builder().setCopy(false).setText("link").build());
        assertTrue(info.isShareable() && info.isFavable() && info.isReportable() && info.isDownloadable());
        assertFalse(info.isCopyable() || info.isHideable());
        assertEquals("link", info.getText());

        // commit writes synchronously, so the preference is in place before build runs.
        Preference.getPrefs("account").edit().putBoolean("fave_available", false).commit();
        // Fave is requested but expected off, because the account preference now forbids it.
        // hasAnyAction still holds, so some action remains.
        ActionsInfo noFave = readBack(new ActionsInfo.Builder().setFave(true).setShare(false).setCopy(false)
                .setReport(false).build());
        assertFalse(noFave.isFavable());
        assertFalse(noFave.hasText());
        assertTrue(noFave.hasAnyAction());
    }
}
