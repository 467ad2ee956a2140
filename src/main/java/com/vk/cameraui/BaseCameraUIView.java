/*
 * Shows the device camera's preview in a TextureView. While code reading is on, it runs ZXing over
 * each preview frame and passes every decoded, parsed code to codeReader. The camera opens only
 * once the camera permission is held. The preview starts only when both the camera and the texture
 * surface exist, so whichever arrives second triggers startPreview. The presenter's start opens
 * the camera and onPause stops it. Finishing, pressing back or a denied permission hands control
 * back to the host's Callback.
 */
package com.vk.cameraui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.dalsaza.lite.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.vk.cameraui.base.BaseView;
import com.vk.log.L;

import java.io.IOException;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The camera screen's view: the device camera's preview; while the code reader runs, each preview
 * frame is searched for a code (QR and the other ZXing formats).
 */
public class BaseCameraUIView extends FrameLayout implements CameraUI.View, BaseView<CameraUI.Presenter>,
        Camera.PreviewCallback, TextureView.SurfaceTextureListener {
    private static final int PERMISSIONS_REQUEST = 10;

    private final CameraUI.Callback callback;
    private final Function1<ParsedResult, Unit> codeReader;
    /**
     * One reader serves every frame and is reset after each attempt so that no decoding state
     * carries over.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private CameraUI.Presenter presenter;
    private Camera camera;
    private SurfaceTexture surface;
    /**
     * Set by startCodeReader and cleared by stopCodeReader and finish; onPreviewFrame decodes only
     * while it is true.
     */
    private boolean readingCodes;

    public BaseCameraUIView(Context context, CameraUI.Callback callback, Function1<ParsedResult, Unit> codeReader) {
        super(context);
        this.callback = callback;
        this.codeReader = codeReader;
        TextureView preview = new TextureView(context);
        preview.setSurfaceTextureListener(this);
        addView(preview);
    }

    @Override
    public CameraUI.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(CameraUI.Presenter presenter) {
        this.presenter = presenter;
    }

    public int getLockedOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /** False while the camera permission is not granted (it is asked for then) or there is no camera. */
    boolean openCamera() {
        // Without the permission, it is requested only when the callback is a Fragment; the false
        // return leaves the presenter's state not started.
        if (!EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
            if (callback instanceof Fragment) {
                EasyPermissions.requestPermissions((Fragment) callback, getContext().getString(R.string.camera_permission_rationale),
                        PERMISSIONS_REQUEST, Manifest.permission.CAMERA);
            }
            return false;
        }
        // A camera that is already open is kept, so a repeated call returns true without reopening
        // it.
        if (camera == null) {
            try {
                // Camera.open takes the first back-facing camera; it throws when the camera is
                // busy and returns null when there is none.
                camera = Camera.open();
            } catch (RuntimeException e) {
                L.e(e);
                return false;
            }
            if (camera == null) {
                return false;
            }
            // From here on, frames go to onPreviewFrame; the preview itself waits if the surface
            // is not ready yet.
            camera.setPreviewCallback(this);
            startPreview();
        }
        return true;
    }

    void closeCamera() {
        if (camera != null) {
            // The frame callback is removed before stopping and releasing, so no frame is
            // delivered for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Cleared so that the next openCamera opens the camera afresh.
            camera = null;
        }
    }

    private void startPreview() {
        // Reached from both openCamera and onSurfaceTextureAvailable, and it does nothing until
        // both the camera and the surface are set.
        if (camera == null || surface == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (IOException e) {
            L.e(e);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!readingCodes || codeReader == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The first width×height bytes of the frame are read as luminance, covering the whole
        // frame from 0,0, not mirrored; a 640×480 preview uses 307200 bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        try {
            // A decoded code is parsed into a typed ParsedResult before codeReader receives it.
            codeReader.invoke(ResultParser.parseResult(reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)))));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Runs whether decoding succeeded or not, so the next frame starts clean.
            reader.reset();
        }
    }

    public void startCodeReader() {
        readingCodes = true;
    }

    public void stopCodeReader() {
        readingCodes = false;
    }

    @Override
    public void finish(boolean withResult, int resultCode, Intent data) {
        // Reading stops first. With a result, the host gets it before close; close is told
        // cancelled only when there is no result.
        readingCodes = false;
        if (withResult) {
            callback.finishWithResult(resultCode, data);
        }
        callback.close(!withResult);
    }

    public boolean onBackPressed() {
        // Back always closes as cancelled and reports the press as handled.
        callback.close(true);
        return true;
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Once the permission is granted, the presenter is started again with no ref.
        presenter.start(null, null);
    }

    public void onPermissionsDenied(int requestCode, List<String> perms) {
        callback.close(true);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the permission result to EasyPermissions, with the host callback as the receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, callback);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    /**
     * The cast expects a CameraPresenter. Pausing closes the camera and marks the state not
     * started, so the camera stays closed until start is called again.
     */
    public void onPause() {
        ((CameraUI.CameraPresenter) presenter).stop();
    }

    public void onStop() {
    }

    public void release() {
        closeCamera();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The surface can arrive before or after the camera opens; either order ends with the
        // preview started.
        this.surface = surface;
        startPreview();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the surface itself.
        this.surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
