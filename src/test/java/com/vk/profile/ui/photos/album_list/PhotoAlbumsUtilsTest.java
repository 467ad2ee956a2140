/*
 * Checks the synthetic albums made for the current user and for a given owner, and the editable
 * rule: an album is editable when the current user owns it or it allows uploads, but the synthetic
 * profile-photos album is not.
 */
package com.vk.profile.ui.photos.album_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalsaza.lite.auth.VKAccountManager;
import com.vk.core.preference.Preference;
import com.vk.dto.photo.PhotoAlbum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumsUtilsTest {

    private static PhotoAlbum album(int id, int ownerId, boolean canUpload) {
        PhotoAlbum a = new PhotoAlbum();
        a.id = id;
        a.ownerId = ownerId;
        a.canUpload = canUpload;
        return a;
    }

    @Test
    public void syntheticAlbumsAndEditRights() {
        // Stores uid 7 in the account preferences so the helpers treat user 7 as the current user;
        // commit writes it synchronously before the next read.
        Preference.getPrefs(VKAccountManager.PREFS).edit().putInt("uid", 7).commit();
        PhotoAlbum own = PhotoAlbumsUtils.createCurrentUserAlbum();
        assertEquals(-9000, own.id);
        assertEquals(7, own.ownerId);
        assertEquals("Profile photos", own.title);
        assertEquals(-9002, PhotoAlbumsUtils.createOwnerAlbum(3).id);

        // The synthetic album belongs to user 7 yet is not editable, so ownership alone does not
        // decide.
        assertFalse(PhotoAlbumsUtils.isEditableAlbum(own));
        // Owned by user 7, an album is editable without upload rights; owned by user 3, canUpload
        // decides.
        assertTrue(PhotoAlbumsUtils.isEditableAlbum(album(5, 7, false)));
        assertTrue(PhotoAlbumsUtils.isEditableAlbum(album(5, 3, true)));
        assertFalse(PhotoAlbumsUtils.isEditableAlbum(album(5, 3, false)));
    }
}
