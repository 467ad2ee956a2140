// Local API server methods for the profile counters: articles.getOwnerPublished, execute.getCommunityPhotosCounter, gifts.get, docs.get, audio.get, video.get, groups.get, users.getSubscriptions.
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CounterMethods implements ApiServer.Module {
    private ApiServer server;

    @Override
    public void register(ApiServer server) {
        this.server = server;
        server.register("articles.getOwnerPublished", call -> {
            int owner = call.intParam("owner_id");
            JSONObject o = owner < 0 ? server.find("groups", "id", -owner) : server.find("users", "id", owner);
            if (o == null) {
                throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: owner_id is invalid");
            }
            return page(newestFirst(rows("articles", "owner_id", owner)), call)
                    .put("owner", new JSONObject().put("id", owner).put("photo_100", o.optString("photo_100")));
        });
        server.register("execute.getCommunityPhotosCounter", call -> {
            int album = call.optInt("album_id", 0);
            JSONArray photos = newestFirst(rows("photos", "owner_id", call.intParam("owner_id")));
            JSONArray items = new JSONArray();
            for (int i = 0; i < photos.length(); i++) {
                if (album == 0 || photos.getJSONObject(i).optInt("album_id") == album) {
                    items.put(photos.get(i));
                }
            }
            return new JSONObject().put("count", items.length()).put("items", items);
        });
        server.register("gifts.get", call -> page(newestFirst(rows("gifts", "user_id", call.intParam("user_id"))), call));
        server.register("docs.get", call -> {
            int type = call.optInt("type", 0);
            JSONArray docs = newestFirst(rows("docs", "owner_id", call.intParam("owner_id")));
            JSONArray typed = new JSONArray();
            for (int i = 0; i < docs.length(); i++) {
                if (type == 0 || docs.getJSONObject(i).optInt("type") == type) {
                    typed.put(docs.get(i));
                }
            }
            return page(typed, call);
        });
        server.register("audio.get", call -> page(newestFirst(rows("audios", "owner_id", call.intParam("owner_id"))), call));
        server.register("video.get", call -> page(newestFirst(rows("videos", "owner_id", call.intParam("owner_id"))), call));
        // Full group rows are returned whatever extended is, while the real groups.get returns
        // only ids unless extended=1.
        server.register("groups.get", call -> {
            JSONArray groups = new JSONArray();
            JSONArray members = rows("group_members", "user_id", call.intParam("user_id"));
            for (int i = 0; i < members.length(); i++) {
                JSONObject g = server.find("groups", "id", members.getJSONObject(i).getInt("group_id"));
                if (g != null) {
                    groups.put(g);
                }
            }
            return page(groups, call);
        });
        // Users and communities come in one list of full rows, while the real
        // users.getSubscriptions without extended gives separate users and groups lists of ids.
        server.register("users.getSubscriptions", call -> {
            JSONArray owners = new JSONArray();
            JSONArray subs = rows("wall_subscriptions", "user_id", call.intParam("user_id"));
            for (int i = 0; i < subs.length(); i++) {
                int owner = subs.getJSONObject(i).getInt("owner_id");
                JSONObject o = owner < 0 ? server.find("groups", "id", -owner) : server.find("users", "id", owner);
                if (o != null) {
                    owners.put(o);
                }
            }
            return page(owners, call);
        });
    }

    private JSONArray rows(String table, String field, int value) {
        JSONArray all = server.table(table);
        JSONArray res = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i) != null && all.optJSONObject(i).optInt(field) == value) {
                res.put(all.opt(i));
            }
        }
        return res;
    }

    /** The rows by id, the highest (newest) first. */
    private static JSONArray newestFirst(JSONArray rows) {
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            list.add(rows.optJSONObject(i));
        }
        list.sort((a, b) -> Integer.compare(b.optInt("id"), a.optInt("id")));
        JSONArray res = new JSONArray();
        for (JSONObject o : list) {
            res.put(o);
        }
        return res;
    }

    private static JSONObject page(JSONArray rows, ApiServer.Call call) throws Exception {
        int offset = Math.max(0, call.optInt("offset", 0));
        int count = Math.min(Math.max(0, call.optInt("count", 20)), 100);
        JSONArray items = new JSONArray();
        for (int i = offset; i < Math.min(rows.length(), offset + count); i++) {
            items.put(rows.get(i));
        }
        return new JSONObject().put("count", rows.length()).put("items", items);
    }
}
