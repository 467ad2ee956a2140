package com.vk.attachpicker.stickers

import android.graphics.Bitmap
import java.io.File

/** A clip recorded with the camera put on the story; shows its first frame and brings its own sound. */
class CameraVideoViewSticker(frame: Bitmap, val videoFile: File) : BitmapSticker(frame, 0, videoFile.path, videoFile.name)
