/*
 * Listeners register under an int event id, and fire() passes the item to each matching listener
 * with a sub-id of 0.
 */
package base.core.util.notifications;

import java.util.ArrayList;
import java.util.List;

/** Hands each fired event to the listeners added for its id, on the firing thread. */
public class NotificationCenter {
    private final List<Object[]> listeners = new ArrayList<>();

    public synchronized void addListener(int eventId, NotificationListener<?> listener) {
        listeners.add(new Object[]{eventId, listener});
    }

    public synchronized void removeListener(NotificationListener<?> listener) {
        // Matches by identity, so it drops the listener from every id it was added under.
        listeners.removeIf(l -> l[1] == listener);
    }

    @SuppressWarnings("unchecked")
    public void fire(int eventId, Object item) {
        List<Object[]> copy;
        synchronized (this) {
            // The snapshot lets listeners add or remove listeners during dispatch, and the lock is
            // not held while they run.
            copy = new ArrayList<>(listeners);
        }
        for (Object[] l : copy) {
            if ((int) l[0] == eventId) {
                ((NotificationListener<Object>) l[1]).onNotification(eventId, 0, item);
            }
        }
    }
}
