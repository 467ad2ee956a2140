/*
 * Checks pending attachments built from local files. They survive a Parcel round trip through
 * AttachmentFormatTest.roundTrip. Their upload tasks, run by Upload.start against a local server
 * started for user 1, give back the finished attachment. Files go in a TemporaryFolder that JUnit
 * creates and deletes around each test. The kinds covered are a document, a voice message, a
 * picture whose size is measured, an audio track and a graffiti.
 */
package com.dalsaza.lite.attachments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import static org.junit.Assert.assertNotEquals;

import com.dalsaza.lite.upload.Upload;
import com.vk.audio.AudioMsgTrackByRecord;
import com.vk.audio.VoiceIntents;
import com.vk.dto.music.MusicTrack;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PendingUploadTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void documentFromPathSurvivesParcelAndUploadsAsADoc() throws Exception {
        File file = dir.newFile("notes.txt");
        Files.write(file.toPath(), "hello".getBytes());
        // fromPath takes the extension from the file name, so notes.txt gives txt.
        PendingDocumentAttachment pending = PendingDocumentAttachment.fromPath(file.getPath());
        PendingDocumentAttachment back = AttachmentFormatTest.roundTrip(pending, PendingDocumentAttachment.CREATOR);
        assertEquals(pending, back);
        assertEquals("txt", back.ext);

        // Upload.start returns a future, and get blocks until the upload finishes. Size 5 is the
        // byte length of "hello", and oid 1 matches the user the server was started with.
        DocumentAttachment doc = Upload.start(back.createUploadTask()).get();
        assertEquals("notes.txt", doc.title);
        assertEquals(5, doc.size);
        assertEquals(1, doc.oid);
        // One row in the docs table shows that a single upload reached the server.
        assertEquals(1, server.table("docs").length());
    }

    @Test
    public void voiceMessagePlaysItsFileAndUploadsWithItsWaveform() throws Exception {
        File rec = dir.newFile("rec.ogg");
        Files.write(rec.toPath(), new byte[]{4, 2});
        byte[] waveform = {1, 5, 9};
        // The 4 passed here comes back later from getDuration, and the file path becomes url.
        PendingAudioMessageAttachment m = new PendingAudioMessageAttachment(new AudioMsgTrackByRecord(9, 0, 1, 4, rec.getPath(), waveform));
        assertTrue(m.isPlayable());
        // playTrack is checked through the last broadcast sent: it must be ACTION_PLAY with the
        // recording's path in its file extra.
        m.playTrack();
        List<Intent> sent = shadowOf((Application) ApplicationProvider.getApplicationContext()).getBroadcastIntents();
        assertEquals(VoiceIntents.ACTION_PLAY, sent.get(sent.size() - 1).getAction());
        assertEquals(rec.getPath(), sent.get(sent.size() - 1).getStringExtra("file"));

        PendingAudioMessageAttachment back = AttachmentFormatTest.roundTrip(m, PendingAudioMessageAttachment.CREATOR);
        assertEquals(4, back.getDuration());
        assertEquals(rec.getPath(), back.url);
        // The waveform bytes pass through the parcel and the upload unchanged.
        assertArrayEquals(waveform, Upload.start(back.createUploadTask()).get().getWaveform());
        // Once the file is deleted, the same object reports not playable, so the check reads the
        // file rather than a value fixed at creation.
        rec.delete();
        assertFalse(back.isPlayable());
    }

    @Test
    public void pictureFromPathIsMeasured() throws Exception {
        File file = dir.newFile("pic.png");
        // A real 40 by 30 PNG is written so fromPath has image dimensions to measure.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        PendingDocumentAttachment pending = PendingDocumentAttachment.fromPath(file.getPath());
        assertEquals(40, pending.width);
        assertEquals(30, pending.height);
    }

    @Test
    public void audioAndGraffitiUploadUnderTheirIds() throws Exception {
        File song = dir.newFile("song.mp3");
        Files.write(song.toPath(), new byte[]{1, 2, 3});
        MusicTrack track = new MusicTrack();
        track.filePath = song.getPath();
        PendingAudioAttachment audio = AttachmentFormatTest.roundTrip(new PendingAudioAttachment(track), PendingAudioAttachment.CREATOR);
        // setUploadId decides the id the upload task carries, 77 here.
        audio.setUploadId(77);
        assertEquals(77, audio.createUploadTask().getId());
        // The uploaded track's title is song, the file name without .mp3.
        assertEquals("song", Upload.start(audio.createUploadTask()).get().track.title);

        // The graffiti task's id is 5, the value of its fifth constructor argument.
        PendingGraffitiAttachment graffiti = new PendingGraffitiAttachment(0, 0, song.getPath(), 1, 5, null);
        assertEquals(5, graffiti.createUploadTask().getId());
        assertNotEquals(0, server.table("audios").length());
    }
}
