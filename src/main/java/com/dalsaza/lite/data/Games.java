package com.dalsaza.lite.data;

import com.vk.log.L;

/** Games service: logs the answers and failures of its server calls. */
public final class Games {
    public static void access$200(Object result) {
        L.d("games", result);
    }

    public static void access$300(Throwable t) {
        L.e("games", t);
    }

    public static void access$400(boolean flag, Object result) {
        L.d("games", flag, result);
    }

    public static void access$500(Throwable t) {
        L.w("games", t);
    }
}
