package com.vk.dto.polls;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Results of a poll as the current user sees them: the answers voted for and the voters' owners. */
public class PollExtra {
    public List<Integer> votedAnswers;
    public Map<Integer, Owner> owners;

    /** Reads the user's answers (answer_ids) and the friends who voted (profiles) from a poll as the API returns it. */
    public static PollExtra parse(JSONObject o) {
        PollExtra extra = new PollExtra();
        extra.votedAnswers = new ArrayList<>();
        JSONArray voted = o.optJSONArray("answer_ids");
        for (int i = 0; voted != null && i < voted.length(); i++) {
            extra.votedAnswers.add(voted.optInt(i));
        }
        extra.owners = new HashMap<>();
        JSONArray profiles = o.optJSONArray("profiles");
        for (int i = 0; profiles != null && i < profiles.length(); i++) {
            extra.owners.put(profiles.optJSONObject(i).optInt("id"), new Owner(profiles.optJSONObject(i).optString("photo_100")));
        }
        return extra;
    }

    public static class Owner {
        public final String avatar;

        public Owner(String avatar) {
            this.avatar = avatar;
        }
    }

    public static class Answer {
        public final int id;
        public final String text;
        public final int votesCount;
        public final float rate;
        public final List<Integer> friendIds;

        public Answer(int id, String text, int votesCount, float rate, List<Integer> friendIds) {
            this.id = id;
            this.text = text;
            this.votesCount = votesCount;
            this.rate = rate;
            this.friendIds = friendIds;
        }
    }
}
