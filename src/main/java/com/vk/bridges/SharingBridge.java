package com.vk.bridges;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalsaza.lite.R;
import com.dalsaza.lite.VKActivity;
import com.dalsaza.lite.attachments.DocumentAttachment;
import com.dalsaza.lite.attachments.PhotoAttachment;
import com.dalsaza.lite.fragments.messages.chat.ChatActivity;
import com.dalsaza.lite.fragments.messages.msg_view.MsgViewFragment;
import com.dalsaza.lite.fragments.t2.c.DialogsSelectionFragment;
import com.vk.api.base.BooleanApiRequest;
import com.vk.core.util.ContextExtKt;
import com.vk.core.util.ToastUtils;
import com.vk.dto.common.data.ApiApplication;
import com.vk.dto.photo.Photo;
import com.vk.navigation.ActivityLauncher;
import com.vk.navigation.ActivityResulter;

import core.util.io.files.FileUtils;

/** Shares app content with friends and other apps. */
public class SharingBridge {
    private static final SharingBridge INSTANCE = new SharingBridge();
    /** The request code of the conversation picker that sending to a friend opens. */
    private static final int PICK_CONVERSATION = 4101;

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

    /**
     * Sends a photo to a friend: the conversation picker opens, the photo goes to the picked
     * conversation as a message attachment and the chat opens; a cancelled pick sends nothing.
     * Any other attachment's title is offered as text to other apps.
     */
    public void share(Context context, com.vk.dto.common.Attachment attachment) {
        Activity activity = ContextExtKt.findActivity(context);
        if (attachment instanceof PhotoAttachment && activity instanceof VKActivity) {
            sendToFriend(activity, (PhotoAttachment) attachment);
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, attachment.getTitle());
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void sendToFriend(Activity activity, PhotoAttachment attachment) {
        Photo photo = attachment.photo;
        String attach = "photo" + photo.ownerID + "_" + photo.id + (photo.accessKey != null ? "_" + photo.accessKey : "");
        VKActivity host = (VKActivity) activity;
        host.addActivityResulter(new ActivityResulter() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode != PICK_CONVERSATION) {
                    return;
                }
                host.removeActivityResulter(this);
                if (resultCode == Activity.RESULT_OK) {
                    host.disposeOnDestroy(new BooleanApiRequest("messages.send").b("peer_id", data.getIntExtra("peer_id", 0)).c("attachment", attach).toUiObservable()
                            .subscribe(sent -> activity.startActivity(new MsgViewFragment.MsgViewNavigator(attachment.getLink())
                                    .createIntent(activity).setClass(activity, ChatActivity.class)), e -> ToastUtils.showToast(R.string.error)));
                }
            }
        });
        new DialogsSelectionFragment.Builder().openForResult(activity, PICK_CONVERSATION);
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
                .putExtra(Intent.EXTRA_STREAM, FileUtils.uriFromFile(new java.io.File(document.url)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(send, document.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
