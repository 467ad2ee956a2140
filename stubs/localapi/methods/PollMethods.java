// Local API server methods: polls.addVote (stores the user's answers) and polls.getById (a poll with its author, counts, the user's answers and the user's friends who voted; wall.getById shows a post's poll the same way).
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PollMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        server.register("polls.addVote", call -> {
            int user = call.user().getInt("id");
            JSONObject poll = poll(server, call.intParam("owner_id"), call.intParam("poll_id"));
            if (voted(server, poll, user).length() > 0) {
                throw new ApiServer.ApiError(250, "Access to poll denied: already voted");
            }
            JSONArray answers = poll.getJSONArray("answers");
            String[] ids = call.param("answer_ids").split(",");
            for (String id : ids) {
                JSONObject answer = null;
                for (int i = 0; i < answers.length(); i++) {
                    if (String.valueOf(answers.getJSONObject(i).getInt("id")).equals(id.trim())) {
                        answer = answers.getJSONObject(i);
                    }
                }
                if (answer == null) {
                    throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: answer_ids is invalid");
                }
                answer.put("votes", answer.getInt("votes") + 1);
                server.table("poll_votes").put(new JSONObject().put("owner_id", poll.getInt("owner_id"))
                        .put("poll_id", poll.getInt("id")).put("user_id", user).put("answer_id", answer.getInt("id")));
            }
            return 1;
        });
        server.register("polls.getById", call -> byId(server, call.intParam("owner_id"), call.intParam("poll_id"), call.user().getInt("id")));
    }

    /** A poll as the API shows it to the user (also a post's poll attachment). */
    static JSONObject byId(ApiServer server, int owner, int id, int user) throws Exception {
        JSONObject poll = poll(server, owner, id);
        JSONArray answers = poll.getJSONArray("answers");
        int total = 0;
        for (int i = 0; i < answers.length(); i++) {
            total += answers.getJSONObject(i).getInt("votes");
        }
        JSONArray out = new JSONArray();
        JSONArray profiles = new JSONArray();
        JSONArray votes = server.table("poll_votes");
        for (int i = 0; i < answers.length(); i++) {
            JSONObject a = answers.getJSONObject(i);
            JSONArray friends = new JSONArray();
            for (int v = 0; poll.getInt("anonymous") == 0 && v < votes.length(); v++) {
                JSONObject vote = votes.getJSONObject(v);
                JSONObject friend = server.find("users", "id", vote.getInt("user_id"));
                if (vote.getInt("poll_id") == poll.getInt("id") && vote.getInt("owner_id") == poll.getInt("owner_id")
                        && vote.getInt("answer_id") == a.getInt("id") && friend != null && friends(server, user, vote.getInt("user_id"))) {
                    friends.put(friend.getInt("id"));
                    profiles.put(new JSONObject().put("id", friend.getInt("id")).put("photo_100", friend.optString("photo_100")));
                }
            }
            out.put(new JSONObject().put("id", a.getInt("id")).put("text", a.getString("text")).put("votes", a.getInt("votes"))
                    .put("rate", total == 0 ? 0 : a.getInt("votes") * 100.0 / total).put("friends", friends));
        }
        JSONObject author = server.find("users", "id", poll.getInt("author_id"));
        return new JSONObject().put("id", poll.getInt("id")).put("owner_id", poll.getInt("owner_id")).put("profiles", profiles)
                .put("author", author == null ? null : new JSONObject().put("id", author.getInt("id"))
                        .put("name", author.getString("first_name") + " " + author.getString("last_name")))
                .put("question", poll.getString("question")).put("anonymous", poll.getInt("anonymous") == 1)
                .put("is_board", poll.getInt("is_board") == 1).put("author_id", poll.getInt("author_id"))
                .put("votes", total).put("answers", out).put("answer_ids", voted(server, poll, user));
    }

    private static JSONObject poll(ApiServer server, int owner, int id) throws Exception {
        JSONArray rows = server.table("polls");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            if (r.getInt("owner_id") == owner && r.getInt("id") == id) {
                return r;
            }
        }
        throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: poll not found");
    }

    private static boolean friends(ApiServer server, int a, int b) throws Exception {
        JSONArray links = server.table("friends");
        for (int i = 0; i < links.length(); i++) {
            JSONObject l = links.getJSONObject(i);
            if (l.getInt("user_id") == a && l.getInt("friend_id") == b || l.getInt("user_id") == b && l.getInt("friend_id") == a) {
                return true;
            }
        }
        return false;
    }

    private static JSONArray voted(ApiServer server, JSONObject poll, int user) throws Exception {
        JSONArray rows = server.table("poll_votes");
        JSONArray ids = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            if (r.getInt("owner_id") == poll.getInt("owner_id") && r.getInt("poll_id") == poll.getInt("id") && r.getInt("user_id") == user) {
                ids.put(r.getInt("answer_id"));
            }
        }
        return ids;
    }
}
