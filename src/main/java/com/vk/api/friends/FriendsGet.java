/*
 * Loads a user's friends through one execute call and parses the reply into a Response. a() first
 * builds every friend with parseUser and indexes them by id, then resolves hints against that
 * index and parses mutual friends as separate objects. Incoming requests and suggestions go
 * through requests(), which may attach a recommender text from the provider. Friend lists are read
 * last into an insertion-ordered map.
 */
package com.vk.api.friends;

import com.vk.api.base.ApiRequest;
import com.vk.dto.user.RequestUserProfile;
import com.vk.dto.user.UserProfile;
import com.vk.dto.user.VisibleStatus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A user's friends in one call (execute.getFriends): the friends, their hint order, the mutual
 * friends when asked, and on the own list the incoming and outgoing requests, suggestions and the
 * friend lists.
 */
public class FriendsGet extends ApiRequest<FriendsGet.Response> {
    /**
     * May be null; in that case requests() attaches no recommender text.
     */
    private final FriendsGetRequests.RecommendationsProvider provider;

    /** uid 0 is the signed-in user; onlineOnly keeps friends who are online now. */
    public FriendsGet(int uid, boolean onlineOnly, boolean needMutual, FriendsGetRequests.RecommendationsProvider provider) {
        super("execute.getFriends");
        this.provider = provider;
        if (uid != 0) {
            b("user_id", uid);
        }
        b("online_only", onlineOnly ? 1 : 0);
        b("need_mutual", needMutual ? 1 : 0);
        // These are the extra fields that parseUser reads besides the id and names.
        c("fields", "sex,online,lists,bdate");
    }

    /**
     * hints holds the same objects as friends, not copies. mutualFriends, suggests and inRequests
     * stay null when their block is absent, while the counts stay 0.
     */
    public static class Response {
        public ArrayList<UserProfile> friends = new ArrayList<>();
        public ArrayList<UserProfile> hints = new ArrayList<>();
        public List<UserProfile> mutualFriends;
        public int suggestsCount;
        public int inRequestsCount;
        public int outRequestsCount;
        public List<RequestUserProfile> suggests;
        public List<RequestUserProfile> inRequests;
        /** The signed-in user's friend lists: id to name. */
        public final Map<Integer, String> lists = new LinkedHashMap<>();
    }

    /** A user object with its online flag and its friend lists as bits (list n sets bit n). */
    public static <U extends UserProfile> U parseUser(JSONObject o, U p) {
        p.uid = o.optInt("id");
        p.firstName = o.optString("first_name");
        p.lastName = o.optString("last_name");
        // Built with one space between the parts, so a missing last name gives "Ann " for a first
        // name of Ann.
        p.fullName = p.firstName + " " + p.lastName;
        p.gender = o.optInt("sex");
        // Only an online value of exactly 1 marks the user as online.
        p.onlineInfo = new VisibleStatus(0, o.optInt("online") == 1, null);
        p.bdate = o.optString("bdate", null);
        JSONArray lists = o.optJSONArray("lists");
        for (int i = 0; lists != null && i < lists.length(); i++) {
            // The bits are ORed into whatever p already held; for example, lists 1 and 3 give 2 |
            // 8 = 10.
            p.friendLists |= 1 << lists.optInt(i);
        }
        return p;
    }

    @Override
    public Response a(JSONObject reply) throws Exception {
        JSONObject r = reply.getJSONObject("response");
        Response res = new Response();
        Map<Integer, UserProfile> byId = new HashMap<>();
        // friends.items is required and a missing block throws. The other blocks are optional,
        // although a present mutual or lists block must contain items.
        JSONArray friends = r.getJSONObject("friends").getJSONArray("items");
        for (int i = 0; i < friends.length(); i++) {
            UserProfile p = parseUser(friends.getJSONObject(i), new UserProfile());
            res.friends.add(p);
            // A later duplicate id replaces the earlier one in the index, but both entries stay in
            // friends.
            byId.put(p.uid, p);
        }
        JSONArray hints = r.optJSONArray("hints");
        for (int i = 0; hints != null && i < hints.length(); i++) {
            // Hint ids that are not among the parsed friends are dropped, so hints keeps the
            // server's order over known friends only.
            UserProfile p = byId.get(hints.getInt(i));
            if (p != null) {
                res.hints.add(p);
            }
        }
        JSONObject mutual = r.optJSONObject("mutual");
        if (mutual != null) {
            res.mutualFriends = new ArrayList<>();
            JSONArray items = mutual.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                // Built as new objects, separate from any equal entry in friends.
                res.mutualFriends.add(parseUser(items.getJSONObject(i), new UserProfile()));
            }
        }
        JSONObject in = r.optJSONObject("requests");
        if (in != null) {
            res.inRequestsCount = in.optInt("count");
            // Passing res.friends lets a suggestion from someone in this same reply be matched to
            // its recommender.
            res.inRequests = requests(in.optJSONArray("items"), res.friends);
        }
        JSONObject out = r.optJSONObject("out_requests");
        // For outgoing requests only the count is read; their items are ignored.
        res.outRequestsCount = out != null ? out.optInt("count") : 0;
        JSONObject suggestions = r.optJSONObject("suggestions");
        if (suggestions != null) {
            res.suggestsCount = suggestions.optInt("count");
            res.suggests = requests(suggestions.optJSONArray("items"), res.friends);
        }
        JSONObject lists = r.optJSONObject("lists");
        // The items array is looked up again on each pass.
        for (int i = 0; lists != null && i < lists.getJSONArray("items").length(); i++) {
            JSONObject l = lists.getJSONArray("items").getJSONObject(i);
            res.lists.put(l.getInt("id"), l.getString("name"));
        }
        return res;
    }

    /** Requests; a suggestion made by a friend in this reply or a known one says who recommends it. */
    private List<RequestUserProfile> requests(JSONArray items, List<UserProfile> friends) {
        List<RequestUserProfile> list = new ArrayList<>();
        List<UserProfile> known = new ArrayList<>();
        // Without a provider, known stays empty and the loop below never reaches provider, so no
        // null call happens.
        if (provider != null) {
            known.addAll(friends);
            known.addAll(provider.getFriends());
        }
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject o = items.optJSONObject(i);
            RequestUserProfile p = parseUser(o, new RequestUserProfile());
            for (UserProfile f : known) {
                // Each request is compared with every known user, and when several match, the last
                // match's text wins. A missing from_id reads as 0.
                if (f.uid == o.optInt("from_id")) {
                    p.info = provider.getRecommendFromText(f.fullName);
                }
            }
            list.add(p);
        }
        return list;
    }
}
