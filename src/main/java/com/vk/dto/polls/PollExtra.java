package com.vk.dto.polls;

import java.util.List;
import java.util.Map;

/** Results of a poll as the current user sees them: the answers voted for and the voters' owners. */
public class PollExtra {
    public List<Integer> votedAnswers;
    public Map<Integer, Owner> owners;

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
