/*
 * Reads the first group of a groups.getById reply into an ExtendedCommunityProfile and also wraps
 * the group as a UserProfile with a negated id. Cover, addresses and catch-up link are each filled
 * only when their block is present, otherwise they are left untouched.
 */
package com.vk.api.groups;

import com.dalsaza.lite.api.ExtendedCommunityProfile;
import com.vk.api.base.ApiRequest;
import com.vk.dto.photo.Photo;
import com.vk.dto.profile.Address;
import com.vk.dto.profile.HeaderCatchUpLink;
import com.vk.dto.user.UserProfile;
import com.vk.profile.data.cover.model.CommunityCoverModel;

import org.json.JSONArray;
import org.json.JSONObject;

/** groups.getById of one community with the fields of its page: name, status, cover, addresses, catch-up link and the user's admin level. */
public class GroupsGetCommunityProfile extends ApiRequest<ExtendedCommunityProfile> {
    public GroupsGetCommunityProfile(int groupId) {
        super("groups.getById");
        b("group_id", groupId);
        c("fields", "status,cover,addresses,catch_up_link");
    }

    @Override
    public ExtendedCommunityProfile a(JSONObject reply) throws Exception {
        JSONObject o = reply.getJSONArray("response").getJSONObject(0);
        ExtendedCommunityProfile p = new ExtendedCommunityProfile();
        p.profile = new UserProfile();
        // Negated, so group 42 becomes uid -42.
        p.profile.uid = -o.getInt("id");
        // The name is stored twice, once on the profile and once on p.
        p.profile.fullName = p.name = o.optString("name");
        p.status = o.optString("status");
        p.adminLevel = o.optInt("admin_level");
        JSONObject cover = o.optJSONObject("cover");
        JSONArray images = cover == null ? null : cover.optJSONArray("images");
        // A cover is built only when images is non-empty, and a live value of 0 passes true to the
        // model.
        if (images != null && images.length() > 0) {
            p.cover = new CommunityCoverModel(cover.optInt("live") == 0);
            for (int i = 0; i < images.length(); i++) {
                JSONObject image = images.getJSONObject(i);
                // Each image keeps the order of the reply, and a missing tracking_id gives null.
                p.cover.items.add(new CommunityCoverModel.Item(image.optString("url"), image.optString("tracking_id", null)));
            }
        }
        JSONObject addresses = o.optJSONObject("addresses");
        if (addresses != null) {
            p.addressesCount = addresses.optInt("count");
            // A missing main_address sets address to null even when a count is present.
            p.address = addresses.has("main_address") ? new Address(addresses.getJSONObject("main_address")) : null;
        }
        JSONObject link = o.optJSONObject("catch_up_link");
        if (link != null) {
            JSONArray sizes = link.optJSONArray("image");
            p.catchUpLink = new HeaderCatchUpLink(link.optString("title"), link.optString("subtitle"),
                    sizes == null ? null : new Photo(new JSONObject().put("sizes", sizes)).getImage());
        }
        return p;
    }
}
