/*
 * Keeps push message history in SerializerCache as one MessageNotificationInfo per int id, under
 * the key "push_message_" plus that id. addMessage and addMessageFromPush read the current entry
 * synchronously, replace or append one message, and write the whole entry back. getMessages reads
 * the same entry synchronously and returns its messages sorted by id. markRead loads the entry
 * asynchronously and hands it to ReadStateUpdater, which rewrites it with every message flagged,
 * while clearMessages overwrites it with an all-null entry. The key string is built separately in
 * clearMessages, saveMessageInfo and observeMessageInfo, which must stay in step.
 */
package com.vk.pushes.i;

import android.annotation.SuppressLint;

import androidx.annotation.AnyThread;

import com.vk.common.cache.SerializerCache;
import com.vk.core.extensions.RxExtKt;
import com.vk.core.util.RxUtil;
import com.vk.pushes.builders.NotificationBuilder;
import com.vk.pushes.dto.MessageNotificationInfo;
import com.vk.pushes.dto.PushMessage;
import com.vk.pushes.notifications.im.MessageNotification;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public final class MessageNotificationCache {

    public static final MessageNotificationCache instance = new MessageNotificationCache();

    /**
     * Returns an empty list for a null id, or when no entry or no message list is stored.
     * Otherwise it blocks the calling thread on the cache read and returns a new list sorted by
     * message id. compareValues puts null ids first, so ids 7, null, 3 come back as null, 3, 7.
     */
    public final List<PushMessage> getMessages(Integer messageId) {
        List<PushMessage> messages = null;

        if (messageId != null) {
            List<PushMessage> storedMessages;
            MessageNotificationInfo messageNotificationInfo = RxExtKt.blockingGetOrNull(instance.observeMessageInfo(messageId));
            if (messageNotificationInfo != null && (storedMessages = messageNotificationInfo.getMessages()) != null) {
                messages = CollectionsKt.sortedWith(storedMessages, new Comparator<PushMessage>() {
                    @Override public final int compare(PushMessage t1, PushMessage t2) {
                        return ComparisonsKt.compareValues(t1.getId(), t2.getId());
                    }
                });
            }
        }
        if (messages == null) {
            messages = CollectionsKt.emptyList();
        }
        return messages;
    }

    @AnyThread
    public final void clearMessages(int messageId) {
        String str = "push_message_" + messageId;
        // Saves an entry whose fields are all null instead of removing the key. Later reads then
        // find an entry with no messages, and getMessages returns an empty list.
        SerializerCache.INSTANCE.save(str, new MessageNotificationInfo(null, null, null, null, null));
    }

    @AnyThread
    public final void saveMessageInfo(int messageId, MessageNotificationInfo messageNotificationInfo) {
        SerializerCache.INSTANCE.save("push_message_" + messageId, messageNotificationInfo);
    }

    public final void addMessage(MessageNotification.MessageNotificationContainer messageNotificationContainer, String text, String title, String tag) {
        // The entry is keyed by dialog id, so all messages of one dialog accumulate in the same
        // list.
        MessageNotificationInfo messageNotificationInfo = RxExtKt.blockingGetOrNull(observeMessageInfo(messageNotificationContainer.getDialogId()));
        List<PushMessage> messages = messageNotificationInfo != null ? messageNotificationInfo.getMessages() : null;
        if (messages == null) {
            messages = CollectionsKt.emptyList();
        }
        List<PushMessage> mutableList = CollectionsKt.toMutableList((Collection) messages);
        // Chats use the sender name and other dialogs use the title; a null name or text becomes
        // an empty string.
        String text2 = messageNotificationContainer.isChat() ? messageNotificationContainer.getSenderName() : messageNotificationContainer.getTitle();
        if (text2 == null) {
            text2 = "";
        }
        String body = messageNotificationContainer.getText();
        if (body == null) {
            body = "";
        }
        // New messages start with the last flag false; ReadStateUpdater later copies them with
        // true.
        PushMessage pushMessage = new PushMessage(Integer.valueOf(messageNotificationContainer.getMessageId()), text2, body, false);
        // Replace a stored message with the same id, otherwise append the new one
        boolean z = false;
        // Linear search for the first stored message with the same id; i ends at -1 when none
        // matches. With stored ids [5, 8], id 8 replaces index 1 and id 9 is appended, so the list
        // keeps arrival order and only getMessages sorts it.
        Iterator<PushMessage> it = mutableList.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            }
            Integer id = it.next().getId();
            if (id != null && messageNotificationContainer.getMessageId() == id.intValue()) {
                break;
            }
            i++;
        }
        if (i != -1) {
            mutableList.set(i, pushMessage);
            z = true;
        }
        if (!z) {
            mutableList.add(pushMessage);
        }
        // The new container, text, title and tag replace the previous ones; only the message list
        // carries over.
        MessageNotificationInfo messageNotificationInfo2 = new MessageNotificationInfo(messageNotificationContainer, text, title, mutableList, tag);
        saveMessageInfo(messageNotificationContainer.getDialogId(), messageNotificationInfo2);
    }

    public final void addMessageFromPush(Map<String, String> data) {
        // Container, text, title and tag are all derived from the same raw push data map.
        MessageNotification.MessageNotificationContainer messageNotificationContainer = new MessageNotification.MessageNotificationContainer(data);
        addMessage(messageNotificationContainer, NotificationBuilder.Companion.getText(data), NotificationBuilder.Companion.getTitle(data), NotificationBuilder.Companion.getTag(data));
    }

    public final Observable<MessageNotificationInfo> observeMessageInfo(int messageId) {
        return SerializerCache.INSTANCE.load("push_message_" + messageId);
    }

    @SuppressLint({"CheckResult"})
    @AnyThread
    public final void markRead(int messageId) {
        // Runs without blocking: the updater rewrites each emitted entry, errors are only logged,
        // and the returned Disposable is dropped, as the CheckResult suppression allows.
        observeMessageInfo(messageId).subscribe(new ReadStateUpdater(messageId), RxUtil.logError("MessageNotificationCache"));
    }

    /**
     * Private, so instance stays the only object.
     */
    private MessageNotificationCache() {
    }
}
