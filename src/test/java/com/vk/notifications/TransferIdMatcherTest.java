/*
 * Checks that a TransferIdMatcher built for id 7 accepts only a money_transfer notification whose
 * action id is 7. It rejects a different id, a different type, and an item that has no action.
 */
package com.vk.notifications;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vk.dto.notifications.NotificationItem;
import com.vk.dto.notifications.NotificationsGetResponse.NotificationsResponseItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransferIdMatcherTest {
    /**
     * Wraps the parsed JSON in a NotificationItem and then a NotificationsResponseItem, which is
     * the form the matcher's invoke takes.
     */
    private static NotificationsResponseItem item(String json) throws Exception {
        return new NotificationsResponseItem(new NotificationItem(new JSONObject(json)));
    }

    @Test
    public void matchesOnlyTheMoneyTransferWithThatId() throws Exception {
        TransferIdMatcher matcher = new TransferIdMatcher(7);
        assertTrue(matcher.invoke(item("{\"type\":\"money_transfer\",\"action\":{\"id\":7}}")));
        assertFalse(matcher.invoke(item("{\"type\":\"money_transfer\",\"action\":{\"id\":8}}")));
        assertFalse(matcher.invoke(item("{\"type\":\"like_post\",\"action\":{\"id\":7}}")));
        assertFalse(matcher.invoke(item("{\"type\":\"money_transfer\"}")));
    }
}
