package com.dalsaza.lite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Receives what another app shares (ACTION_SEND / ACTION_SEND_MULTIPLE: text and stream URIs),
 * and hands the items back as its result ("items"); nothing shared cancels.
 */
public class SendActivity extends Activity {
    private final ArrayList<String> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
}
