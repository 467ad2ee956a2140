/*
 * Connects a worker thread that is blocked with a prompt on the UI. requestKey puts a one-slot
 * queue in the map under the captcha's sid, starts this activity and waits on the queue. The
 * activity builds a dialog with an image and a text field and loads the image on a new thread. A
 * button press or a cancel stores the answer and posts work to the main looper. deliver() then
 * offers the answer to the queue found under the same sid. An empty answer means no code.
 */
package com.dalsaza.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vk.log.L;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Asks the user for the code in a captcha image. A request that got error 14 waits in requestKey
 * until this activity hands back the typed code (or null when cancelled).
 */
public class CaptchaActivity extends Activity {
    /**
     * This map is shared by all instances and the callers' threads, so every access to it is
     * synchronized on the map.
     */
    private static final Map<String, BlockingQueue<String>> waiting = new HashMap<>();

    private String sid;
    private String answer = "";
    private ImageView image;
    private EditText input;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Shows the prompt from context and blocks the calling (worker) thread until it is answered. */
    public static String requestKey(Context context, String sid, String imageUrl) throws InterruptedException {
        // The capacity is one because deliver() removes the entry before offering. At most one
        // answer reaches the queue, so offer() never blocks.
        BlockingQueue<String> queue = new ArrayBlockingQueue<>(1);
        synchronized (waiting) {
            waiting.put(sid, queue);
        }
        Intent intent = new Intent(context, CaptchaActivity.class).putExtra("sid", sid).putExtra("img", imageUrl);
        // An activity started from a context that is not an activity, such as the application,
        // needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The activity is started on the main looper while this thread waits in take(). If this
        // method ran on the main thread, the posted start could never run.
        new Handler(Looper.getMainLooper()).post(() -> context.startActivity(intent));
        String key = queue.take();
        // An empty answer, from a cancel or a blank field, becomes null.
        return key.isEmpty() ? null : key;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sid = getIntent().getStringExtra("sid");
        image = new ImageView(this);
        // This is 60 dp in pixels. At density 2.0 the image area is at least 120 px tall before
        // the bitmap arrives.
        image.setMinimumHeight(Math.round(60 * getResources().getDisplayMetrics().density));
        input = new EditText(this);
        input.setHint(R.string.captcha_hint);
        input.setSingleLine(true);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(image);
        layout.addView(input);
        CaptchaButtonListener buttons = new CaptchaButtonListener(this);
        new AlertDialog.Builder(this).setTitle(R.string.captcha_title).setView(layout)
                .setPositiveButton(android.R.string.ok, buttons).setNegativeButton(android.R.string.cancel, buttons)
                .setOnCancelListener(new CaptchaCancelListener(this)).show();
        new Thread(new CaptchaActivityTask(this)).start();
    }

    /** Loads the captcha image (worker thread). */
    void runTask() {
        try (InputStream in = new URL(getIntent().getStringExtra("img")).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                runOnUiThread(new CaptchaBitmapRunnable(this, bitmap));
            }
        } catch (Exception e) {
            L.e("captcha", e);
        }
    }

    void setCaptchaBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }

    void onDialogClick(DialogInterface dialog, int which) {
        // The text is trimmed, so a field holding only spaces counts as empty and the waiter gets
        // null.
        answer = which == DialogInterface.BUTTON_POSITIVE ? input.getText().toString().trim() : "";
        handler.post(new CaptchaRunnable(this));
    }

    void onDialogCancel(DialogInterface dialog) {
        answer = "";
        handler.post(new CaptchaRunnable(this));
    }

    /** Hands the answer to the waiting request and closes. */
    void runCallback() {
        deliver();
        finish();
    }

    private void deliver() {
        BlockingQueue<String> queue;
        synchronized (waiting) {
            // The entry is removed under the lock, so each sid gets at most one delivery; a later
            // call finds null and offers nothing.
            queue = waiting.remove(sid);
        }
        if (queue != null) {
            queue.offer(answer);
        }
    }

    @Override
    protected void onDestroy() {
        // Only a real finish releases the waiter, not a configuration change. If no button was
        // used, the waiter gets an empty answer. If runCallback already delivered, the entry is
        // gone and nothing is offered again.
        if (isFinishing()) {
            answer = "";
            deliver();
        }
        super.onDestroy();
    }
}
