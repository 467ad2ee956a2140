// Local API server methods: actionLinks.checkLink.
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A link is valid when it names a post, product, poll, user or community of the store. */
public final class ActionLinkMethods implements ApiServer.Module {
    private static final Pattern OBJECT = Pattern.compile("(wall|product|poll)(-?\\d+)_(\\d+)");
    private static final Pattern OWNER = Pattern.compile("(id|club|public)(\\d+)");

    @Override
    public void register(ApiServer server) {
        server.register("actionLinks.checkLink", call -> {
            String url = call.param("url");
            String name = url.replaceAll("[?#].*$", "").replaceAll("/+$", "");
            name = name.substring(name.lastIndexOf('/') + 1);
            JSONObject link = find(server, name);
            if (link == null) {
                return new JSONObject().put("is_valid", 0).put("message", "This link can't be an action link");
            }
            return new JSONObject().put("is_valid", 1).put("link", link.put("id", name).put("url", url));
        });
    }

    private static JSONObject find(ApiServer server, String name) throws Exception {
        Matcher m = OBJECT.matcher(name);
        if (m.matches()) {
            String table = m.group(1).equals("wall") ? "posts" : m.group(1).equals("product") ? "goods" : "polls";
            JSONObject row = server.find(table, "id", m.group(3));
            if (row == null || !m.group(2).equals(String.valueOf(row.opt("owner_id")))) {
                return null;
            }
            return new JSONObject().put("title", row.optString(table.equals("posts") ? "text" : table.equals("goods") ? "title" : "question"));
        }
        m = OWNER.matcher(name);
        JSONObject row = m.matches() ? server.find(m.group(1).equals("id") ? "users" : "groups", "id", m.group(2)) : server.find("groups", "screen_name", name);
        if (row == null) {
            return null;
        }
        return new JSONObject().put("title", row.has("name") ? row.optString("name") : row.optString("first_name") + " " + row.optString("last_name"));
    }
}
