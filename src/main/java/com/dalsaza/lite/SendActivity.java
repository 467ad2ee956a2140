package com.dalsaza.lite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import com.vk.dto.photo.PhotoAlbum;
import com.vk.dto.user.UserProfile;
import com.vk.stat.scheme.SchemeStat;

import kotlin.Unit;

/**
 * Receives what another app shares (ACTION_SEND / ACTION_SEND_MULTIPLE: text and stream URIs),
 * and hands the items back as its result ("items"); nothing shared cancels. A subclass that
 * resolves the intent itself gets its destination opened, or just finishes on an empty result.
 */
public class SendActivity extends Activity {
    private final ArrayList<String> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareResult<SchemeStat.EventScreen> result = resolveIntent(getIntent());
        if (result instanceof Destination) {
            ((Destination<?>) result).navigate();
            return;
        } else if (result != null) {
            finish();
            return;
        }
        new SendActivityListFunction(this).invoke(readItems(getIntent()));
        new SendActivityFunction(this).invoke();
    }

    private static List<String> readItems(Intent intent) {
        List<String> list = new ArrayList<>();
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (text != null) {
            list.add(text);
        }
        if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            ArrayList<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            for (Uri uri : uris != null ? uris : new ArrayList<Uri>()) {
                list.add(uri.toString());
            }
        } else if (intent.getParcelableExtra(Intent.EXTRA_STREAM) != null) {
            list.add(intent.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        }
        return list;
    }

    Object handleItems(List list) {
        for (Object item : list) {
            items.add(String.valueOf(item));
        }
        return Unit.INSTANCE;
    }

    Object createResult() {
        setResult(items.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putStringArrayListExtra("items", items));
        finish();
        return Unit.INSTANCE;
    }

    /** Where the shared items go; null keeps this activity's own handling. */
    public ShareResult<SchemeStat.EventScreen> resolveIntent(Intent intent) {
        return null;
    }

    /** The outcome of reading a share intent. */
    public abstract static class ShareResult<T> {
    }

    /** Nothing usable was shared. */
    public static class EmptyResult<T> extends ShareResult<T> {
        public final T screen;

        public EmptyResult(T screen) {
            this.screen = screen;
        }
    }

    /** A shared stream: its media type (UploadUtils.getMediaType) and URI. */
    public static class SharedItem {
        public final int type;
        public final Uri uri;

        public SharedItem(int type, Uri uri) {
            this.type = type;
            this.uri = uri;
        }
    }

    public static class SharedItems extends ArrayList<SharedItem> {
    }

    /** A screen the items are handed to; navigate() opens it. */
    public abstract static class Destination<T> extends ShareResult<T> {
        protected final T destinationScreen;

        public Destination(T screen) {
            destinationScreen = screen;
        }

        public abstract void onAlbumSelected(PhotoAlbum album);

        public abstract void onProfileSelected(UserProfile profile);

        public abstract T navigate();
    }
}
