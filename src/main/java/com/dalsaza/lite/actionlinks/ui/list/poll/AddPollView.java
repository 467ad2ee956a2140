/*
 * View contract for adding a poll: an AL.PollListener parameterised by the AddPoll contract.
 */
package com.dalsaza.lite.actionlinks.ui.list.poll;

import com.dalsaza.lite.actionlinks.AL;

public interface AddPollView extends AL.PollListener<AddPoll> {
}
