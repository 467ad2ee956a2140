/*
 * Sends stories.askQuestion built from a Params holder and returns the response value as text.
 */
package com.vk.api.stories;

import com.vk.api.base.ApiRequest;

import org.json.JSONObject;

/** stories.askQuestion: sends a question to a story's author; the answer is the new question's id. */
public class StoriesAskQuestion extends ApiRequest<String> {
    /**
     * Immutable bundle of the five request values, so callers build it once and pass it whole.
     */
    public static final class Params {
        public final int ownerId;
        public final int storyId;
        public final String accessKey;
        public final String question;
        public final boolean anonymous;

        public Params(int ownerId, int storyId, String accessKey, String question, boolean anonymous) {
            this.ownerId = ownerId;
            this.storyId = storyId;
            this.accessKey = accessKey;
            this.question = question;
            this.anonymous = anonymous;
        }
    }

    public StoriesAskQuestion(Params p) {
        super("stories.askQuestion");
        b("owner_id", p.ownerId);
        b("story_id", p.storyId);
        c("access_key", p.accessKey);
        c("question", p.question);
        b("is_anonymous", p.anonymous ? 1 : 0);
    }

    @Override
    public String a(JSONObject reply) {
        // opt returns null when response is missing, and String.valueOf turns that into the text
        // "null"; a number such as 15 becomes "15".
        return String.valueOf(reply.opt("response"));
    }
}
