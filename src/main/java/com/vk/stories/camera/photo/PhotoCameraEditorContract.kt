package com.vk.stories.camera.photo

/** The photo story editor's screen (its view is a BaseCameraEditorContract.View). */
interface PhotoCameraEditorContract
