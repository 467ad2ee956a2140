package core.util.io.files;

import android.net.Uri;

import androidx.core.content.FileProvider;

import com.vk.core.util.AppContextHolder;

import java.io.File;

/** File helpers. */
public class FileUtils {
    /** A content URI other apps may read (the app's file provider). */
    public static Uri uriFromFile(File file) {
        return FileProvider.getUriForFile(AppContextHolder.context, AppContextHolder.context.getPackageName() + ".files", file);
    }
}
