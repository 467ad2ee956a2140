package com.vk.stories;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.vk.dto.stories.model.StoryAdsPixel;
import com.vk.dto.stories.model.StoryEntry;
import com.vk.dto.stories.model.StoryViewAction;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import localapi.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoriesPixelsControllerTest {

    @Test
    public void eachPixelOfTheActionIsRequestedOnce() throws Exception {
        List<String> hits = new CopyOnWriteArrayList<>();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            hits.add(ex.getRequestURI().getPath());
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        http.start();
        try {
            String base = "http://127.0.0.1:" + http.getAddress().getPort();
            StoryEntry entry = new StoryEntry();
            entry.adsStatActions = Arrays.asList(new StoryAdsPixel(StoryViewAction.SHOW, base + "/show1"),
                    new StoryAdsPixel(StoryViewAction.CLICK, base + "/click"), new StoryAdsPixel(StoryViewAction.SHOW, base + "/show2"));
            StoriesPixelsController controller = new StoriesPixelsController();
            controller.trackPixel(StoryViewAction.SHOW, entry);
            controller.trackPixel(StoryViewAction.SHOW, entry);
            LocalApi.waitFor(() -> hits.size() >= 2);
            Thread.sleep(200);
            assertEquals(2, hits.size());
            assertEquals(Arrays.asList("/show1", "/show2"), hits.stream().sorted().collect(java.util.stream.Collectors.toList()));
        } finally {
            http.stop(0);
        }
    }
}
