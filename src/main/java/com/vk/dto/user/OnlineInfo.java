package com.vk.dto.user;

/** Whether and when a user was online: a VisibleStatus, or an InvisibleStatus when the user hides it. */
public abstract class OnlineInfo {
    /** Only a visible status can say the user is online. */
    public boolean isOnline() {
        return false;
    }
}
