package com.dalsaza.lite.attachments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.dalsaza.lite.upload.Upload;
import com.vk.dto.music.MusicTrack;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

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
        PendingDocumentAttachment pending = PendingDocumentAttachment.fromPath(file.getPath());
        PendingDocumentAttachment back = AttachmentFormatTest.roundTrip(pending, PendingDocumentAttachment.CREATOR);
        assertEquals(pending, back);
        assertEquals("txt", back.ext);

        DocumentAttachment doc = Upload.start(back.createUploadTask()).get();
        assertEquals("notes.txt", doc.title);
        assertEquals(5, doc.size);
        assertEquals(1, doc.oid);
        assertEquals(1, server.table("docs").length());
    }

    @Test
    public void pictureFromPathIsMeasured() throws Exception {
        File file = dir.newFile("pic.png");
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
        audio.setUploadId(77);
        assertEquals(77, audio.createUploadTask().getId());
        assertEquals("song", Upload.start(audio.createUploadTask()).get().track.title);

        PendingGraffitiAttachment graffiti = new PendingGraffitiAttachment(0, 0, song.getPath(), 1, 5, null);
        assertEquals(5, graffiti.createUploadTask().getId());
        assertNotEquals(0, server.table("audios").length());
    }
}
