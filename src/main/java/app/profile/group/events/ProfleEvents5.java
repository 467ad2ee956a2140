package app.profile.group.events;

/** A change to a group's profile. */
public class ProfleEvents5 {
    public final int groupId;

    public ProfleEvents5(int groupId) {
        this.groupId = groupId;
    }
}
