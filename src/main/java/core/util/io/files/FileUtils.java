package core.util.io.files;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/** File path helpers. */
public final class FileUtils {
    /** A plain path or a file:// URI, as opposed to a web link. */
    public static boolean isLocalPath(String path) {
        return !TextUtils.isEmpty(path) && (path.startsWith("/") || path.startsWith("file:"));
    }

    public static boolean fileExists(String path) {
        return isLocalPath(path) && new File(Uri.parse(path).getPath()).exists();
    }
}
