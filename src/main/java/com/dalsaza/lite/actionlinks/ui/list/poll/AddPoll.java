/*
 * Contract for attaching a poll, built on AL.Lifecycle. Its hasPoll and clearPoll helpers forward
 * to AL.Lifecycle.PollActionsHelpers and pass this contract as the subject.
 */
package com.dalsaza.lite.actionlinks.ui.list.poll;

import com.vk.dto.polls.Poll;
import com.dalsaza.lite.actionlinks.AL;

public interface AddPoll extends AL.Lifecycle {
    void attachPoll(Poll poll);

    public final class AddPollHelpers {
        public static boolean hasPoll(AddPoll poll) {
            return AL.Lifecycle.PollActionsHelpers.hasPoll(poll);
        }

        public static void clearPoll(AddPoll poll) {
            AL.Lifecycle.PollActionsHelpers.clearPoll(poll);
        }
    }
}
