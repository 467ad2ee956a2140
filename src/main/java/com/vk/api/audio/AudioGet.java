/*
 * Sends owner_id to audio.get and leaves parsing to ListAPIRequest, passing it MusicTrack.W.
 */
package com.vk.api.audio;

import com.vk.api.base.ListAPIRequest;
import com.vk.dto.music.MusicTrack;

/** An owner's audio tracks. */
public class AudioGet extends ListAPIRequest<MusicTrack> {
    public AudioGet(int ownerId) {
        super("audio.get", MusicTrack.W);
        b("owner_id", ownerId);
    }
}
