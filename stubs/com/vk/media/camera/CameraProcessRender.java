// Stand-in for the camera renderer library: the device can shoot stories when it has a camera.
package com.vk.media.camera;

public final class CameraProcessRender {
    private CameraProcessRender() {
    }

    @SuppressWarnings("deprecation")
    public static boolean isSupported() {
        return android.hardware.Camera.getNumberOfCameras() > 0;
    }
}
