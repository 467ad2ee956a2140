// Local API server methods: video.getAlbumsByVideo, video.setAlbums.
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VideoMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        server.register("video.getAlbumsByVideo", call -> {
            int target = call.intParam("target_id");
            JSONObject video = video(server, call);
            int offset = Math.max(0, call.optInt("offset", 0));
            int count = Math.min(Math.max(0, call.optInt("count", 50)), 100);
            return server.page("video_albums", offset, count, album -> album.getInt("owner_id") == target,
                    album -> new JSONObject().put("id", album.getInt("id")).put("title", album.getString("title"))
                            .put("privacy", album.optJSONArray("privacy")))
                    .put("album_ids", albumsOf(video, target));
        });
        server.register("video.setAlbums", call -> {
            int target = call.intParam("target_id");
            if (call.user().getInt("id") != target) {
                throw new ApiServer.ApiError(15, "Access denied: albums of another owner");
            }
            JSONObject video = video(server, call);
            JSONArray memberships = membershipTable(video);
            for (String id : call.opt("remove_album_ids", "").split(",")) {
                for (int i = memberships.length() - 1; i >= 0 && !id.isEmpty(); i--) {
                    JSONObject m = memberships.getJSONObject(i);
                    if (m.getInt("owner_id") == target && m.getInt("album_id") == Integer.parseInt(id)) {
                        memberships.remove(i);
                    }
                }
            }
            for (String id : call.opt("add_album_ids", "").split(",")) {
                if (!id.isEmpty()) {
                    memberships.put(new JSONObject().put("owner_id", target).put("album_id", Integer.parseInt(id)));
                }
            }
            return 1;
        });
    }

    private static JSONObject video(ApiServer server, ApiServer.Call call) throws Exception {
        int owner = call.intParam("owner_id");
        int id = call.intParam("video_id");
        JSONArray videos = server.table("videos");
        for (int i = 0; i < videos.length(); i++) {
            JSONObject v = videos.getJSONObject(i);
            if (v.getInt("owner_id") == owner && v.getInt("id") == id) {
                return v;
            }
        }
        throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: video not found");
    }

    private static JSONArray membershipTable(JSONObject video) throws Exception {
        if (!video.has("albums")) {
            video.put("albums", new JSONArray());
        }
        return video.getJSONArray("albums");
    }

    private static JSONArray albumsOf(JSONObject video, int target) throws Exception {
        JSONArray ids = new JSONArray();
        JSONArray memberships = membershipTable(video);
        for (int i = 0; i < memberships.length(); i++) {
            if (memberships.getJSONObject(i).getInt("owner_id") == target) {
                ids.put(memberships.getJSONObject(i).getInt("album_id"));
            }
        }
        return ids;
    }
}
