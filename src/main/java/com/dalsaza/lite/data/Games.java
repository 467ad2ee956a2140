package com.dalsaza.lite.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dalsaza.lite.ui.drawables.RequestBgDrawable;
import com.vk.api.apps.AppsMarkRequestsViewed;
import com.vk.dto.common.data.ApiApplication;
import com.vk.dto.games.GameRequest;
import com.vk.log.L;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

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

    /** The user added the game to their games: it is kept in the installed set. */
    public static void addInstalledGame(Context context, ApiApplication app) {
        SharedPreferences prefs = context.getSharedPreferences("games", Context.MODE_PRIVATE);
        Set<String> ids = new HashSet<>(prefs.getStringSet("installed", Collections.emptySet()));
        ids.add(String.valueOf(app.id));
        prefs.edit().putStringSet("installed", ids).apply();
    }

    /** The games search was shown from the screen ref. */
    public static void trackSearchShown(String ref) {
        L.d("games", "search_shown", ref);
    }

    /** The invitation rows are seen: their backgrounds lose the new-highlight. */
    public static void a(ArrayList<WeakReference<RequestBgDrawable>> backgrounds) {
        for (WeakReference<RequestBgDrawable> ref : backgrounds) {
            RequestBgDrawable d = ref.get();
            if (d != null) d.setViewed();
        }
    }

    /** Tells the server the invitations are seen. */
    public static void a(Context context, ArrayList<GameRequest> requests) {
        if (requests.isEmpty()) return;
        new AppsMarkRequestsViewed(requests).toObservable().subscribe(Games::access$200, Games::access$300);
    }

    /** The invitation a delete broadcast carries. */
    public static GameRequest c(Intent intent) {
        return intent.getParcelableExtra("request");
    }
}
