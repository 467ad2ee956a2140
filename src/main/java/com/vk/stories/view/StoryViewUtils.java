/*
 * Points a SimpleVideoView at a video. HLS sources load the url directly. Other sources go through
 * applyVideoSource, which may play the url as a local file or switch to the fallback url.
 */
package com.vk.stories.view;

import android.net.Uri;

import core.util.io.files.FileUtils;

import com.vk.media.player.video.view.SimpleVideoView;
import com.vk.mediastore.MediaStorage;

public final class StoryViewUtils {
   static {
      new StoryViewUtils();
   }

   private StoryViewUtils() {
   }

   // Plays the local file when it exists, otherwise the fallback url through the cached data source
   private static final void applyVideoSource(SimpleVideoView view, String url, String fallbackUrl, boolean preferLocal, long startPosition) {
      view.setSourceUriHls(false);
      Uri uri;
      if (preferLocal) {
         // A local file plays from the start without a data source factory, whatever startPosition
         // is.
         if (FileUtils.fileExists(url)) {
            uri = Uri.parse(url);
            view.setVideoUri(uri);
            return;
         }

         url = fallbackUrl;
      }

      // Reached with the fallback url when the local file is missing, or with the original url
      // when preferLocal is false.
      view.setDataSourceFactory(MediaStorage.getVideoStorage().createDataSourceFactory());
      uri = Uri.parse(url);
      if (startPosition == 0L) {
         view.setVideoUri(uri);
      } else {
         view.setVideoUriWithPosition(uri, false, startPosition);
      }
   }

   public static final void setVideoSource(SimpleVideoView view, String url, String fallbackUrl, boolean preferLocal, boolean isHls, long startPosition) {
      if (isHls) {
         // The HLS path ignores fallbackUrl, preferLocal and startPosition.
         view.setSourceUriHls(true);
         view.setVideoUri(Uri.parse(url));
      } else {
         applyVideoSource(view, url, fallbackUrl, preferLocal, startPosition);
      }
   }
}
