package com.dalsaza.lite.data;

import com.vk.log.L;

/** Analytics sending: the Rx glue of this package hands it each send's answer and error. */
public final class Analytics {
    public interface ResultCallback {
        void onResult(boolean sent);
    }

    public interface ErrorHandler {
        void onError(Throwable t);
    }

    /** A missing answer counts as not sent. */
    public static Object access$100(Boolean sent) {
        return Boolean.TRUE.equals(sent);
    }

    /** A failed send is logged and answers "not sent". */
    public static Object access$200(Throwable t) {
        L.e("analytics", t);
        return Boolean.FALSE;
    }

    public static void access$600(ResultCallback callback, Boolean sent) {
        callback.onResult(Boolean.TRUE.equals(sent));
    }

    public static void access$700(ResultCallback callback, Throwable t) {
        L.e("analytics", t);
        callback.onResult(false);
    }

    /** An event to send; there is no statistics server in this build, so commit() logs it. */
    public static Event track(String name) {
        return new Event(name);
    }

    public static final class Event {
        private final String name;

        Event(String name) {
            this.name = name;
        }

        public void commit() {
            L.d("analytics", name);
        }
    }
}
