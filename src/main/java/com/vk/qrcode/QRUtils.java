/*
 * Both methods return Observables that do their work off the main thread and deliver the result on
 * it. saveToFile reads the view's bitmap on the caller's thread, then writes it as a PNG on the io
 * scheduler. Builder.build encodes the content with ZXing into a square bit matrix on the
 * computation scheduler, drawing each set module as a dark pixel and each clear one as white.
 */
package com.vk.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** QR codes: made from a text, and saved as PNG files. */
public class QRUtils {

    /** Writes the image the view shows to a new PNG in the app's pictures folder. */
    public static Observable<File> saveToFile(ImageView view) {
        // This throws ClassCastException unless the view shows a BitmapDrawable, and it runs when
        // saveToFile is called, not when the Observable is subscribed.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        File dir = view.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Falls back to internal files when getExternalFilesDir returns null; the millisecond time
        // stamp keeps the names of separate saves apart.
        File file = new File(dir != null ? dir : view.getContext().getFilesDir(), "qr_" + System.currentTimeMillis() + ".png");
        return Observable.fromCallable(() -> {
            // try-with-resources closes the stream even when compress throws.
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static class Builder {
        private String content;
        private boolean decorated = true;
        private int size = 512;

        public Builder(Context context) {
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /** Decorated codes are drawn in the app colour, plain ones in black. */
        public Builder setDecorated(boolean decorated) {
            this.decorated = decorated;
            return this;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Observable<Bitmap> build() {
            int dark = decorated ? 0xff5181b8 : Color.BLACK;
            return Observable.fromCallable(() -> {
                // The margin hint of 1 narrows the quiet border around the code.
                BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, Collections.singletonMap(EncodeHintType.MARGIN, 1));
                int[] pixels = new int[size * size];
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        // Pixels are stored row by row: with size 512, pixel x=3, y=2 lands at
                        // 2*512+3 = 1027.
                        pixels[y * size + x] = m.get(x, y) ? dark : Color.WHITE;
                    }
                }
                return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
            }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
