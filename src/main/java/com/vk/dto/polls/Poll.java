/*
 * Builds a poll from the API's JSON in one pass of parse: plain fields first, then each answer
 * with its friends' ids, the author as a nested Owner, the background photo's sizes as a PhotoPoll
 * and the ids of the answers the user chose. Missing keys fall back to the org.json defaults, so a
 * sparse object still gives a poll with empty lists and a null owner and background.
 */
package com.vk.dto.polls;

import com.vk.dto.common.ImageSize;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A poll. */
public class Poll {
    public int id;
    public int ownerId;
    public String question;
    public boolean isAnonymous;
    /**
     * The nested Poll.Owner, set only when the JSON has an author object.
     */
    public Owner owner;
    public boolean isBoard;
    public int authorId;
    public int votes;
    public final List<Answer> answers = new ArrayList<>();
    /** The poll's background (a photo), or null. */
    public PollBackground background;
    /** The answers the current user voted for; empty while the user has not voted. */
    public final List<Integer> answerIds = new ArrayList<>();

    public PollBackground getBackground() {
        return background;
    }

    /** Reads a poll as the API returns it. */
    public static Poll parse(JSONObject o) {
        Poll poll = new Poll();
        poll.id = o.optInt("id");
        poll.ownerId = o.optInt("owner_id");
        poll.question = o.optString("question");
        poll.isAnonymous = o.optBoolean("anonymous");
        poll.isBoard = o.optBoolean("is_board");
        poll.authorId = o.optInt("author_id");
        // The total as sent; parse does not sum the answers' votes.
        poll.votes = o.optInt("votes");
        JSONArray answers = o.optJSONArray("answers");
        for (int i = 0; answers != null && i < answers.length(); i++) {
            JSONObject a = answers.optJSONObject(i);
            // A missing rate becomes 0; the double is narrowed to float.
            Answer answer = new Answer(a.optInt("id"), a.optString("text"), a.optInt("votes"), (float) a.optDouble("rate", 0));
            JSONArray friends = a.optJSONArray("friends");
            // Friends' ids are kept in the server's order; a missing list leaves friendIds empty.
            for (int j = 0; friends != null && j < friends.length(); j++) {
                answer.friendIds.add(friends.optInt(j));
            }
            poll.answers.add(answer);
        }
        JSONObject author = o.optJSONObject("author");
        if (author != null) {
            poll.owner = new Owner(author.optInt("id"), author.optString("name"));
        }
        // A background exists only when photo holds an images array; photo without images leaves
        // it null.
        JSONArray photo = o.optJSONObject("photo") == null ? null : o.optJSONObject("photo").optJSONArray("images");
        if (photo != null) {
            List<ImageSize> images = new ArrayList<>();
            for (int i = 0; i < photo.length(); i++) {
                JSONObject s = photo.optJSONObject(i);
                images.add(new ImageSize(s.optString("url"), s.optInt("width"), s.optInt("height")));
            }
            // Sizes keep the server's order; parse leaves the PhotoPoll's bitmaps null.
            poll.background = new PhotoPoll(images);
        }
        // Votes are copied in the server's order; no answer_ids key leaves the list empty.
        JSONArray voted = o.optJSONArray("answer_ids");
        for (int i = 0; voted != null && i < voted.length(); i++) {
            poll.answerIds.add(voted.optInt(i));
        }
        return poll;
    }

    /** One answer of a poll with its vote count, share of the votes in percent and the user's friends who chose it. */
    public static class Answer {
        public final int id;
        public final String text;
        public final int votes;
        public final float rate;
        public final List<Integer> friendIds = new ArrayList<>();

        public Answer(int id, String text, int votes, float rate) {
            this.id = id;
            this.text = text;
            this.votes = votes;
            this.rate = rate;
        }
    }

    /** The poll's author as shown on it. */
    public static class Owner {
        public final int id;
        public final String name;

        public Owner(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
