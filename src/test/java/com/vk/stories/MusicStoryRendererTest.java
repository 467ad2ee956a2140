/*
 * Checks that MusicStoryRenderer.attachMusic turns a story's music sticker into music data: a
 * local copy of the track plus a play range. The track URL is a temp file. After the first render
 * the source is deleted, and a second render must still yield the same bytes, so the copy made the
 * first time is reused.
 */
package com.vk.stories;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.vk.attachpicker.stickers.ISticker;
import com.vk.cameraui.entities.StoryRawDataResult;
import com.vk.dto.music.MusicTrack;
import com.vk.stories.clickable.stickers.StoryMusicSticker;
import com.vk.stories.editor.multi.MusicStoryRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MusicStoryRendererTest {
    @Test
    public void attachMusicDownloadsTheTrackOnceAndKeepsItsPart() throws Exception {
        // Arbitrary bytes; they are only compared for equality, so they need not be real audio.
        byte[] audio = "ID3 story music".getBytes(StandardCharsets.UTF_8);
        File source = File.createTempFile("track", ".mp3");
        Files.write(source.toPath(), audio);
        MusicTrack track = new MusicTrack();
        track.id = 7;
        track.ownerId = 2;
        // A duration of 30 seconds; the range expected below runs from 0 to 30 * 1000 = 30000 ms.
        track.duration = 30;
        track.url = source.toURI().toString();

        StoryRawDataResult result = render(track);
        assertArrayEquals(audio, Files.readAllBytes(result.getMusicData().getFile().toPath()));
        assertEquals(0, result.getMusicData().getStartMs());
        assertEquals(30000, result.getMusicData().getFinishMs());

        // With the source gone, a second download cannot succeed, so the next assertion passes
        // only if the first copy is reused.
        source.delete();
        assertArrayEquals(audio, Files.readAllBytes(render(track).getMusicData().getFile().toPath()));
    }

    /**
     * Wraps the track in a single music sticker, attaches music in place, and returns the same
     * result object.
     */
    private static StoryRawDataResult render(MusicTrack track) {
        StoryRawDataResult result = new StoryRawDataResult(Collections.<ISticker>singletonList(new StoryMusicSticker(track)));
        new MusicStoryRenderer().attachMusic(result);
        return result;
    }
}
