/*
 * Feeds push payloads into the shared message notification cache and checks that it groups
 * messages by dialog id, orders them by message id, lets a repeated message id replace the earlier
 * entry's text, marks one dialog's messages read and clears one dialog.
 */
package com.vk.pushes.i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vk.pushes.dto.PushMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageNotificationCacheTest {
    /**
     * Builds the string map a message push carries; every payload here has the title "Chat".
     */
    private static Map<String, String> push(int dialog, int msg, String sender, String text) {
        Map<String, String> data = new HashMap<>();
        data.put("dialog_id", String.valueOf(dialog));
        data.put("msg_id", String.valueOf(msg));
        data.put("sender_name", sender);
        data.put("title", "Chat");
        data.put("text", text);
        return data;
    }

    @Test
    public void gathersMessagesPerDialogMarksThemReadAndClears() {
        // The cache is one shared instance, reached through a static field.
        MessageNotificationCache cache = MessageNotificationCache.instance;
        int chat = 2000000005;
        cache.addMessageFromPush(push(chat, 12, "Ann", "second"));
        // Message 10 arrives after 12 but is listed first below, so order follows message id, not
        // arrival.
        cache.addMessageFromPush(push(chat, 10, "Bob", "first"));
        // Same dialog and msg_id 12 again: the earlier entry's text is replaced, so the dialog
        // still holds two messages.
        cache.addMessageFromPush(push(chat, 12, "Ann", "second, edited"));
        cache.addMessageFromPush(push(7, 11, "Eve", "other dialog"));

        List<PushMessage> messages = cache.getMessages(chat);
        assertEquals(2, messages.size());
        assertEquals(new PushMessage(10, "Bob", "first", false), messages.get(0));
        assertEquals(new PushMessage(12, "Ann", "second, edited", false), messages.get(1));
        // A private dialog stores the title as the name.
        assertEquals("Chat", cache.getMessages(7).get(0).getName());

        cache.markRead(chat);
        // Idling the main looper before checking lets any update markRead posted there take
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
        for (PushMessage m : cache.getMessages(chat)) {
            assertTrue(m.isRead());
        }
        // Marking one dialog read leaves other dialogs unread.
        assertEquals(false, cache.getMessages(7).get(0).isRead());

        cache.clearMessages(chat);
        assertTrue(cache.getMessages(chat).isEmpty());
        // A null dialog id gives an empty list rather than an exception.
        assertTrue(cache.getMessages(null).isEmpty());
    }
}
