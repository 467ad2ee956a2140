/*
 * Requests one user with the profile-page fields and builds an ExtendedUserProfile. Name, crop
 * photo, gender, status and counters are copied in. photosHidden is derived from is_closed and
 * can_access_closed. The online state becomes a VisibleStatus or an InvisibleStatus, chosen from
 * online, online_mobile and last_seen.
 */
package com.vk.api.users;

import com.dalsaza.lite.api.ExtendedUserProfile;
import com.vk.api.base.ApiRequest;
import com.vk.dto.user.InvisibleStatus;
import com.vk.dto.user.Platform;
import com.vk.dto.user.UserProfile;
import com.vk.dto.user.VisibleStatus;

import org.json.JSONObject;

/** users.get of one user with the fields of the profile page. */
public class UsersGet extends ApiRequest<ExtendedUserProfile> {

    public UsersGet(int uid) {
        super("users.get");
        b("user_ids", uid);
        c("fields", "status,sex,online,last_seen,counters,crop_photo,is_closed,can_access_closed");
    }

    @Override
    public ExtendedUserProfile a(JSONObject reply) throws Exception {
        JSONObject o = reply.getJSONArray("response").getJSONObject(0);
        ExtendedUserProfile p = new ExtendedUserProfile();
        p.profile = new UserProfile();
        p.profile.uid = o.getInt("id");
        p.profile.firstName = o.optString("first_name");
        p.profile.lastName = o.optString("last_name");
        // fullName and name share one string, and a missing last name still leaves the first name
        // followed by a trailing space.
        p.profile.fullName = p.name = p.profile.firstName + " " + p.profile.lastName;
        JSONObject crop = o.optJSONObject("crop_photo");
        // Without crop_photo, or without a photo object inside it, the photo stays null.
        p.photo = crop != null && crop.has("photo") ? new com.vk.dto.photo.Photo(crop.getJSONObject("photo")) : null;
        // a closed profile shows its photos only to those who may see it
        p.photosHidden = o.optBoolean("is_closed") && !o.optBoolean("can_access_closed", true);
        p.profile.gender = o.optInt("sex");
        JSONObject lastSeen = o.optJSONObject("last_seen");
        boolean online = o.optInt("online") == 1;
        // The status is visible when the user is online or last_seen exists; with neither, an
        // InvisibleStatus is used.
        if (online || lastSeen != null) {
            // platforms 1-5 are the mobile apps and the mobile site
            int platform = o.optInt("online_mobile") == 1 ? 1 : lastSeen != null ? lastSeen.optInt("platform", 7) : 7;
            // The time is 0 when there is no last_seen.
            p.profile.onlineInfo = new VisibleStatus(lastSeen != null ? lastSeen.optLong("time") : 0, online,
                    platform >= 1 && platform <= 5 ? Platform.MOBILE : Platform.WEB);
        } else {
            p.profile.onlineInfo = new InvisibleStatus();
        }
        p.status = o.optString("status");
        JSONObject counters = o.optJSONObject("counters");
        // The iterator is null when counters is absent, so the loop never runs. Each key is copied
        // with optInt, and non-numeric values become 0.
        for (java.util.Iterator<String> it = counters == null ? null : counters.keys(); it != null && it.hasNext(); ) {
            String key = it.next();
            p.counters.put(key, counters.optInt(key));
        }
        return p;
    }
}
