package com.dalsaza.lite.data;

import android.util.SparseArray;

import app.profile.group.events.GroupProfileChangedEvent;

import com.vk.dto.group.Group;

/** In-memory cache of the groups the app has loaded, by group id. */
public final class Groups {
    private static final SparseArray<Group> groups = new SparseArray<>();

    public static synchronized void saveGroup(Group group) {
        groups.put(group.id, group);
    }

    public static synchronized Group findById(int id) {
        return groups.get(id);
    }

    /** Whether the user manages the cached group gid (a group's owner id, -id, also works). */
    public static synchronized boolean isAdmin(int gid) {
        Group group = groups.get(Math.abs(gid));
        return group != null && group.adminLevel > 0;
    }

    /** The user's groups changed (joined or left): a forced reload drops every cached group. */
    public static synchronized void reload(boolean force) {
        if (force) {
            groups.clear();
        }
    }

    /** The group's profile changed: its cached copy is dropped. */
    public static synchronized void access$000(GroupProfileChangedEvent event) {
        groups.remove(event.groupId);
    }
}
