package base.core.util.notifications;

/** Gets the events of a notification center. */
public interface NotificationListener<T> {
    void onNotification(int eventId, int subId, T item);
}
