/*
 * Holds one rendered story together with its upload params, and can be built only through its two
 * factories. fromFile keeps a file and leaves the encoder parameters null. fromParameters keeps
 * the video encoder parameters and takes the file from their photo file. A non-null
 * getEncoderParameters therefore marks the video case.
 */
package com.vk.cameraui.entities;

import com.vk.dto.stories.model.StoryUploadParams;
import com.vk.stories.util.CameraVideoEncoder;

import java.io.File;

/** A rendered story ready to upload: a photo file, or the parameters of the video to encode. */
public class StoryMediaData {
    private final File file;
    private final CameraVideoEncoder.Parameters encoderParameters;
    private final StoryUploadParams uploadParams;

    private StoryMediaData(File file, CameraVideoEncoder.Parameters encoderParameters, StoryUploadParams uploadParams) {
        this.file = file;
        this.encoderParameters = encoderParameters;
        this.uploadParams = uploadParams;
    }

    public static StoryMediaData fromFile(File file, StoryUploadParams uploadParams) {
        return new StoryMediaData(file, null, uploadParams);
    }

    public static StoryMediaData fromParameters(CameraVideoEncoder.Parameters parameters, StoryUploadParams uploadParams) {
        return new StoryMediaData(parameters.getPhotoFile(), parameters, uploadParams);
    }

    public File getFile() {
        return file;
    }

    public CameraVideoEncoder.Parameters getEncoderParameters() {
        // Null for media made with fromFile.
        return encoderParameters;
    }

    public StoryUploadParams getUploadParams() {
        return uploadParams;
    }
}
