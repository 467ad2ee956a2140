/*
 * Consumer used by markRead. It takes a loaded MessageNotificationInfo and copies each message
 * with its last flag set to true. It then saves a new entry that keeps the container, text, title
 * and tag, under the same id it was built with.
 */
package com.vk.pushes.i;

import com.vk.pushes.dto.MessageNotificationInfo;
import com.vk.pushes.dto.PushMessage;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

final class ReadStateUpdater<T> implements Consumer<MessageNotificationInfo> {

    final int messageId;

    ReadStateUpdater(int messageId) {
        this.messageId = messageId;
    }

    @Override
    public final void accept(MessageNotificationInfo messageNotificationInfo) {
        List<PushMessage> messages = messageNotificationInfo.getMessages();
        // A null list becomes empty, so such an entry is saved back holding an empty list rather
        // than null.
        if (messages == null) {
            messages = CollectionsKt.emptyList();
        }
        Iterable<PushMessage> iterable = messages;
        ArrayList<PushMessage> arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (PushMessage pushMessage : iterable) {
            pushMessage = pushMessage.copy(pushMessage.getId(), pushMessage.getName(), pushMessage.getText(), true);
            arrayList.add(pushMessage);
        }
        MessageNotificationInfo messageNotificationInfo2 = new MessageNotificationInfo(messageNotificationInfo.getContainer(), messageNotificationInfo.getText(), messageNotificationInfo.getTitle(), arrayList, messageNotificationInfo.getTag());
        // Saves under messageId, the key markRead loaded from, replacing the stored entry.
        MessageNotificationCache.instance.saveMessageInfo(this.messageId, messageNotificationInfo2);
    }
}
