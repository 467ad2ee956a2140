package com.vk.voip

import android.media.MediaRecorder
import com.vk.core.util.AppContextHolder
import java.io.File

/** Records a voice message for a peer who did not answer; the recording goes to the cache folder. */
object AudioMessageRecordingViewModel {
    private var recorder: MediaRecorder? = null
    var file: File? = null
        private set

    fun startRecording() {
        if (recorder != null) return
        val out = File(AppContextHolder.context.cacheDir, "voip_message.m4a")
        recorder = MediaRecorder().apply {
            try {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(out.path)
                prepare()
                start()
            } catch (e: Exception) {
                release()
                throw e
            }
        }
        file = out
    }

    /** keep = false drops the recording. */
    fun stopRecording(keep: Boolean) {
        val r = recorder ?: return
        recorder = null
        try {
            r.stop()
        } catch (e: RuntimeException) {
            file?.delete()
            file = null
        } finally {
            r.release()
        }
        if (!keep) {
            file?.delete()
            file = null
        }
    }

    fun isRecording() = recorder != null

    /** Nothing in the app sends the recording yet. */
    fun isSending() = false
}
