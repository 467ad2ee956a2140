/*
 * Stateless shared Rx consumer that casts each item to Group and passes it to Groups.saveGroup, so
 * other types fail the cast.
 */
package com.dalsaza.lite.data;

import com.vk.dto.group.Group;

import io.reactivex.functions.Consumer;

public final class GroupSaver implements Consumer {
    public static final GroupSaver INSTANCE = new GroupSaver();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Groups.saveGroup((Group) obj);
    }

    private GroupSaver() {
    }
}
