package localapi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalsaza.lite.auth.VKAccountManager;
import com.vk.core.preference.Preference;

import java.util.function.BooleanSupplier;

/** Test helper: starts the local API server signed in as a seeded user, and waits on the main looper. */
public final class LocalApi {
    private LocalApi() {
    }

    public static ApiServer start(int uid) throws Exception {
        ApiServer server = ApiServer.start();
        Preference.getPrefs(VKAccountManager.PREFS).edit().putInt("uid", uid)
                .putString("access_token", server.find("users", "id", uid).getString("token")).commit();
        return server;
    }

    /** Runs the main looper until the condition holds (at most 30 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** Lays the list out and returns its row whose text starts with the given one (null when none). */
    public static android.widget.TextView row(androidx.recyclerview.widget.RecyclerView list, String text) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView row = (android.widget.TextView) list.getChildAt(i);
            if (row.getText().toString().startsWith(text)) {
                return row;
            }
        }
        return null;
    }
}
