package base.core.common.files;

import android.content.Context;

import com.vk.core.util.AppContextHolder;

import java.io.File;

/** The app's folders: logs inside the app, the app folder on external storage and its hidden cache folder. */
public final class FileUtils {
    private FileUtils() {
    }

    public static File getInternalLogsDir() {
        return new File(AppContextHolder.context.getFilesDir(), "logs");
    }

    /** The app's folder on external storage, or inside the app when there is none. */
    public static File getVKDir() {
        Context context = AppContextHolder.context;
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    public static File getExternalHiddenDir() {
        return new File(getVKDir(), ".cache");
    }
}
