package com.vk.libvideo.autoplay

import com.vk.dto.common.VideoFile

/** One autoplay per video, shared by every place that shows it. */
class AutoPlayInstanceHolder private constructor() {
    private val autoPlays = HashMap<String, VideoAutoPlay>()

    @Synchronized
    fun getAutoPlay(file: VideoFile): VideoAutoPlay =
        autoPlays.getOrPut("${file.ownerId}_${file.videoId}") { VideoAutoPlay(file) }

    companion object {
        private val instance = AutoPlayInstanceHolder()

        fun getInstance(): AutoPlayInstanceHolder = instance
    }
}
