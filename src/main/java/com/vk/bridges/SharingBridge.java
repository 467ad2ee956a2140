package com.vk.bridges;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalsaza.lite.attachments.DocumentAttachment;
import com.vk.dto.common.data.ApiApplication;
import com.vk.navigation.ActivityLauncher;

/** Shares app content with other apps. */
public class SharingBridge {
    private static final SharingBridge INSTANCE = new SharingBridge();

    public static SharingBridge getInstance() {
        return INSTANCE;
    }

    public static SharingBridge get() {
        return INSTANCE;
    }

    /** Offers the app's link to other apps; the share screen answers for the request code. */
    public void shareApp(ActivityLauncher launcher, ApiApplication app, String url, int requestCode) {
        shareLink(launcher, url, requestCode);
    }

    public void shareLink(ActivityLauncher launcher, String url, int requestCode) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
        launcher.startActivityForResult(Intent.createChooser(send, null), requestCode);
    }

    /** Offers an attachment's title as text to other apps. */
    public void share(Context context, com.vk.dto.common.Attachment attachment) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, attachment.getTitle());
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Offers the file at uri (a content URI) to the apps that take images. */
    public void shareFile(Context context, String uri) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(uri))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(send, null));
    }

    /** Offers a document (its local file) to other apps. */
    public void share(Context context, DocumentAttachment document) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/octet-stream")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(document.url)));
        context.startActivity(Intent.createChooser(send, document.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
