// Local API server methods: docs/audio/story upload addresses, upload.put (the upload address itself), docs.save, audio.save, stories.save.
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class UploadMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        server.register("docs.getUploadServer", call -> uploadServer(server, call, call.opt("type", "doc")));
        server.register("docs.getWallUploadServer", call -> uploadServer(server, call, call.opt("type", "doc")));
        server.register("audio.getUploadServer", call -> uploadServer(server, call, "audio"));
        server.register("stories.getPhotoUploadServer", call -> uploadServer(server, call, "story"));
        server.register("upload.put", call -> {
            Base64.getDecoder().decode(call.param("file"));
            String token = UUID.randomUUID().toString();
            server.table("uploads").put(new JSONObject().put("file", token).put("name", call.param("name"))
                    .put("data", call.param("file")).put("type", call.param("type")).put("owner_id", call.intParam("owner_id")));
            return new JSONObject().put("file", token);
        });
        server.register("docs.save", call -> {
            JSONObject up = take(server, call);
            String type = up.getString("type");
            byte[] data = Base64.getDecoder().decode(up.getString("data"));
            String name = up.getString("name");
            JSONObject doc = new JSONObject().put("id", server.table("docs").length() + 1).put("owner_id", up.getInt("owner_id"))
                    .put("title", call.opt("title", name)).put("size", data.length).put("access_key", Long.toHexString(data.length * 31L + 7))
                    .put("ext", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "").put("type", type);
            doc.put("url", server.url() + "doc" + doc.getInt("owner_id") + "_" + doc.getInt("id"));
            if (type.equals("graffiti")) {
                java.awt.image.BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
                if (img == null) {
                    throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: graffiti is not an image");
                }
                doc.put("width", img.getWidth()).put("height", img.getHeight());
            } else if (type.equals("audio_message")) {
                doc.put("waveform", call.param("waveform")).put("link_ogg", doc.getString("url")).put("link_mp3", doc.getString("url"));
            }
            server.table("docs").put(doc);
            return new JSONObject().put("type", type).put(type, doc);
        });
        // the uploaded photo becomes a story of its owner, next id of the stories table; its picture is served at the story's url
        server.register("stories.save", call -> {
            JSONObject up = take(server, call);
            org.json.JSONArray stories = server.table("stories");
            int id = server.nextId("stories");
            java.awt.image.BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(up.getString("data"))));
            if (img == null) {
                throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: story is not an image");
            }
            JSONObject story = new JSONObject().put("id", id).put("owner_id", up.getInt("owner_id")).put("type", "photo")
                    .put("date", System.currentTimeMillis() / 1000);
            story.put("url", server.url() + "story" + story.getInt("owner_id") + "_" + id);
            story.put("photo", new JSONObject().put("sizes", new org.json.JSONArray().put(new JSONObject().put("url", story.getString("url"))
                    .put("width", img.getWidth()).put("height", img.getHeight()))));
            server.table("files").put(new JSONObject().put("path", "/story" + story.getInt("owner_id") + "_" + id).put("data", up.getString("data")));
            stories.put(story);
            return new JSONObject().put("count", 1).put("items", new org.json.JSONArray().put(story));
        });
        server.register("audio.save", call -> {
            JSONObject up = take(server, call);
            String name = up.getString("name");
            // The stub always stores a duration of 0, whatever the uploaded file holds, unlike the
            // real audio.save, which returns the track's actual length in seconds.
            JSONObject audio = new JSONObject().put("id", server.table("audios").length() + 1).put("owner_id", up.getInt("owner_id"))
                    .put("artist", call.opt("artist", "")).put("title", call.opt("title", name.replaceFirst("\\.[^.]*$", "")))
                    .put("duration", 0);
            audio.put("url", server.url() + "audio" + audio.getInt("owner_id") + "_" + audio.getInt("id"));
            server.table("audios").put(audio);
            return audio;
        });
    }

    private static JSONObject uploadServer(ApiServer server, ApiServer.Call call, String type) throws Exception {
        int owner = call.optInt("group_id", 0) > 0 ? -call.optInt("group_id", 0) : call.user().getInt("id");
        return new JSONObject().put("upload_url", server.url() + "method/upload.put?type=" + type + "&owner_id=" + owner);
    }

    /** The uploaded file of the token, which a save uses up. */
    private static JSONObject take(ApiServer server, ApiServer.Call call) throws Exception {
        call.user();
        JSONObject up = server.find("uploads", "file", call.param("file"));
        if (up == null) {
            throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: file is invalid");
        }
        server.table("uploads").remove(indexOf(server, up));
        return up;
    }

    private static int indexOf(ApiServer server, JSONObject row) {
        for (int i = 0; i < server.table("uploads").length(); i++) {
            if (server.table("uploads").opt(i) == row) {
                return i;
            }
        }
        return -1;
    }
}
