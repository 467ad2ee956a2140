// Local API server methods of the services menu, the scopes sheet, community covers and a connected app's favorites and
// communities: superApp.get, apps.getScopes, photos.getOwnerCoverPhotoUploadServer, photos.saveOwnerCoverPhoto,
// apps.addToFavorites, apps.getGroupsList, apps.addToGroup.
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SuperAppMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        server.register("superApp.get", call -> {
            call.user();
            JSONArray items = server.table("super_app_widgets");
            return new JSONObject().put("count", items.length()).put("items", items);
        });
        server.register("apps.getScopes", call -> {
            String type = call.param("type");
            JSONArray items = new JSONArray();
            for (int i = 0; i < server.table("app_scopes").length(); i++) {
                JSONObject scope = server.table("app_scopes").getJSONObject(i);
                if (scope.getString("type").equals(type)) items.put(scope);
            }
            return new JSONObject().put("count", items.length()).put("items", items);
        });
        server.register("apps.addToFavorites", call -> {
            int user = call.user().getInt("id");
            server.table("favorite_apps").put(new JSONObject().put("user_id", user).put("app_id", call.intParam("app_id")));
            return 1;
        });
        server.register("apps.getGroupsList", call -> {
            int user = call.user().getInt("id");
            int app = call.intParam("app_id");
            JSONArray items = new JSONArray();
            for (int i = 0; i < server.table("group_admins").length(); i++) {
                JSONObject admin = server.table("group_admins").getJSONObject(i);
                JSONObject g = admin.getInt("user_id") == user ? server.find("groups", "id", admin.getInt("group_id")) : null;
                if (g != null) {
                    items.put(new JSONObject().put("id", g.getInt("id")).put("name", g.getString("name")).put("can_install", !installed(server, app, g.getInt("id"))));
                }
            }
            return new JSONObject().put("count", items.length()).put("items", items);
        });
        server.register("apps.addToGroup", call -> {
            int user = call.user().getInt("id");
            int app = call.intParam("app_id");
            int gid = group(server, call).getInt("id");
            boolean admin = false;
            for (int i = 0; i < server.table("group_admins").length(); i++) {
                JSONObject a = server.table("group_admins").getJSONObject(i);
                admin |= a.getInt("user_id") == user && a.getInt("group_id") == gid;
            }
            if (!admin || installed(server, app, gid)) {
                throw new ApiServer.ApiError(15, "Access denied");
            }
            server.table("app_groups").put(new JSONObject().put("app_id", app).put("group_id", gid));
            return 1;
        });
        server.register("photos.getOwnerCoverPhotoUploadServer", call -> {
            call.user();
            int gid = group(server, call).getInt("id");
            // Crop parameters are ignored here, while the public method takes crop_x, crop_y,
            // crop_x2 and crop_y2 to crop the cover.
            return new JSONObject().put("upload_url", server.url() + "method/upload.put?type=cover_" + call.opt("type", "photo") + "&owner_id=" + -gid);
        });
        server.register("photos.saveOwnerCoverPhoto", call -> {
            call.user();
            JSONObject group = group(server, call);
            JSONObject up = server.find("uploads", "file", call.param("file"));
            if (up == null || up.getInt("owner_id") != -group.getInt("id")) {
                throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: file is invalid");
            }
            JSONObject cover = new JSONObject().put("type", up.getString("type").substring(6))
                    .put("url", server.url() + "cover" + -group.getInt("id") + "_" + up.getString("file"));
            group.put("cover", cover);
            return cover;
        });
    }

    private static boolean installed(ApiServer server, int app, int gid) throws Exception {
        for (int i = 0; i < server.table("app_groups").length(); i++) {
            JSONObject r = server.table("app_groups").getJSONObject(i);
            if (r.getInt("app_id") == app && r.getInt("group_id") == gid) return true;
        }
        return false;
    }

    private static JSONObject group(ApiServer server, ApiServer.Call call) throws ApiServer.ApiError {
        JSONObject group = server.find("groups", "id", call.intParam("group_id"));
        if (group == null) {
            throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: group_id is invalid");
        }
        return group;
    }
}
