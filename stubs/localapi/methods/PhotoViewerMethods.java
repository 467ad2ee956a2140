// Local API server methods of the photo viewer: photos.delete, photos.copy, photos.edit, photos.makeCover, photos.move, photos.getAlbums, docs.add, photos.getTags, likes.add, likes.delete.
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PhotoViewerMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        server.register("photos.delete", call -> {
            JSONObject photo = own(server, call, "photos", "photo_id");
            JSONArray rows = server.table("photos");
            for (int i = 0; i < rows.length(); i++) {
                if (rows.get(i) == photo) {
                    rows.remove(i);
                }
            }
            return 1;
        });
        server.register("photos.edit", call -> {
            own(server, call, "photos", "photo_id").put("text", call.opt("caption", ""));
            return 1;
        });
        server.register("photos.move", call -> {
            JSONObject photo = own(server, call, "photos", "photo_id");
            int target = call.intParam("target_album_id");
            JSONObject album = server.find("photo_albums", "id", target);
            if (album == null || album.getInt("owner_id") != photo.getInt("owner_id")) {
                throw new ApiServer.ApiError(200, "Access denied: album is invalid");
            }
            photo.put("album_id", target);
            return 1;
        });
        server.register("photos.makeCover", call -> {
            JSONObject photo = own(server, call, "photos", "photo_id");
            JSONObject album = server.find("photo_albums", "id", call.intParam("album_id"));
            if (album == null || album.getInt("id") != photo.getInt("album_id")) {
                throw new ApiServer.ApiError(200, "Access denied: album is invalid");
            }
            album.put("thumb_id", photo.getInt("id"));
            return 1;
        });
        server.register("photos.copy", call -> {
            JSONObject photo = find(server, call, "photos", "photo_id");
            JSONObject copy = new JSONObject(photo.toString());
            int id = server.nextId("photos");
            copy.put("id", id).put("owner_id", call.user().getInt("id")).put("album_id", -15).remove("access_key");
            server.table("photos").put(copy);
            return id;
        });
        server.register("docs.add", call -> {
            JSONObject doc = find(server, call, "docs", "doc_id");
            JSONObject copy = new JSONObject(doc.toString());
            int id = server.nextId("docs");
            copy.put("id", id).put("owner_id", call.user().getInt("id")).remove("access_key");
            server.table("docs").put(copy);
            return id;
        });
        server.register("photos.getTags", call -> {
            JSONArray tags = find(server, call, "photos", "photo_id").optJSONArray("goods_tags");
            return tags != null ? tags : new JSONArray();
        });
        server.register("likes.add", call -> like(server, call, true));
        server.register("likes.delete", call -> like(server, call, false));
        server.register("photos.getAlbums", call -> {
            int owner = call.intParam("owner_id");
            return server.page("photo_albums", 0, 1000, row -> row.optInt("owner_id") == owner, row -> row);
        });
    }

    /** Adds or takes away the user's like of a post, photo or video (rows keep "liked_by"); the reply is the new count. */
    private static JSONObject like(ApiServer server, ApiServer.Call call, boolean add) throws Exception {
        String type = call.param("type");
        // This stub accepts only photo, video and post, and any other type gives error 100; the
        // real likes.add also takes other types, such as comment, note and market.
        String table = type.equals("photo") ? "photos" : type.equals("video") ? "videos" : type.equals("post") ? "posts" : null;
        if (table == null) {
            throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: type is invalid");
        }
        JSONObject row = find(server, call, table, "item_id");
        int uid = call.user().getInt("id");
        JSONArray liked = row.optJSONArray("liked_by");
        JSONArray next = new JSONArray();
        for (int i = 0; liked != null && i < liked.length(); i++) {
            if (liked.getInt(i) != uid) {
                next.put(liked.getInt(i));
            }
        }
        if (add) {
            next.put(uid);
        }
        row.put("liked_by", next);
        return new JSONObject().put("likes", next.length());
    }

    /** The owner's item; a wrong access key counts as missing. */
    private static JSONObject find(ApiServer server, ApiServer.Call call, String table, String idParam) throws Exception {
        int owner = call.intParam("owner_id");
        int id = call.intParam(idParam);
        JSONArray rows = server.table(table);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.getInt("id") == id && row.getInt("owner_id") == owner
                    && (!row.has("access_key") || row.getString("access_key").equals(call.opt("access_key", "")) || owner == call.user().getInt("id"))) {
                return row;
            }
        }
        throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: " + idParam + " is undefined");
    }

    /** The item, when the signed-in user owns it. */
    private static JSONObject own(ApiServer server, ApiServer.Call call, String table, String idParam) throws Exception {
        JSONObject row = find(server, call, table, idParam);
        if (row.getInt("owner_id") != call.user().getInt("id")) {
            throw new ApiServer.ApiError(15, "Access denied");
        }
        return row;
    }
}
