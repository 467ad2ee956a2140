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
}
