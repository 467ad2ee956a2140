package core.util.io.files;

import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.vk.core.util.AppContextHolder;

import java.io.File;

/** File helpers. */
public class FileUtils {
    /** A plain path or a file:// URI, as opposed to a web link. */
    public static boolean isLocalPath(String path) {
        return !TextUtils.isEmpty(path) && (path.startsWith("/") || path.startsWith("file:"));
    }

    public static boolean fileExists(String path) {
        return isLocalPath(path) && new File(Uri.parse(path).getPath()).exists();
    }

    /** A content URI, or a file URI of an existing file. */
    public static boolean isValidUri(Uri uri) {
        return uri != null && ("content".equals(uri.getScheme()) || "file".equals(uri.getScheme()) && fileExists(uri.toString()));
    }

    /** A content URI other apps may read (the app's file provider). */
    public static Uri uriFromFile(File file) {
        return FileProvider.getUriForFile(AppContextHolder.context, AppContextHolder.context.getPackageName() + ".files", file);
    }
}
