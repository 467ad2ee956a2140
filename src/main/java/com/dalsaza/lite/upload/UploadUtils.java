package com.dalsaza.lite.upload;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.vk.core.util.AppContextHolder;

/** What kind of media a URI holds, by its type from the content resolver or its file extension. */
public final class UploadUtils {
    public static final int MEDIA_TYPE_OTHER = 0;
    public static final int MEDIA_TYPE_PHOTO = 2;
    public static final int MEDIA_TYPE_VIDEO = 3;

    private UploadUtils() {
    }

    public static int getMediaType(Uri uri) {
        String mime = AppContextHolder.context.getContentResolver().getType(uri);
        if (mime == null) {
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        }
        if (mime == null) {
            return MEDIA_TYPE_OTHER;
        }
        return mime.startsWith("image/") ? MEDIA_TYPE_PHOTO : mime.startsWith("video/") ? MEDIA_TYPE_VIDEO : MEDIA_TYPE_OTHER;
    }
}
