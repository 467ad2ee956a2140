package base.helpers.events;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * An event bus: whatever is posted goes to every current subscriber of events(). {@link #instance} is
 * the app-wide one.
 */
public class RxBus<T> {
    public static final RxBus<Object> instance = new RxBus<>();

    private final Subject<T> subject = PublishSubject.<T>create().toSerialized();

    public Observable<T> events() {
        return subject;
    }

    public void post(T event) {
        subject.onNext(event);
    }
}
