// Local API server methods of the services menu, the scopes sheet and community covers: superApp.get, apps.getScopes,
// photos.getOwnerCoverPhotoUploadServer, photos.saveOwnerCoverPhoto.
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
        server.register("photos.getOwnerCoverPhotoUploadServer", call -> {
            call.user();
            int gid = group(server, call).getInt("id");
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

    private static JSONObject group(ApiServer server, ApiServer.Call call) throws ApiServer.ApiError {
        JSONObject group = server.find("groups", "id", call.intParam("group_id"));
        if (group == null) {
            throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: group_id is invalid");
        }
        return group;
    }
}
