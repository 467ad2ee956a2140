package com.dalsaza.lite.data;

import app.profile.group.events.GroupProfileChangedEvent;

import io.reactivex.functions.Consumer;

/**
 * Stateless consumer that forwards GroupProfileChangedEvent items to Groups. Items of any other type fail the
 * cast.
 */
public final class GroupsResultConsumer implements Consumer {
    public static final GroupsResultConsumer INSTANCE = new GroupsResultConsumer();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) throws Exception {
        Groups.access$000((GroupProfileChangedEvent) obj);
    }

    private GroupsResultConsumer() {
    }
}
