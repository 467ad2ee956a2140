package app.profile.group.events;

/** A change to a group's profile. */
public class GroupProfileChangedEvent {
    public final int groupId;

    public GroupProfileChangedEvent(int groupId) {
        this.groupId = groupId;
    }
}
