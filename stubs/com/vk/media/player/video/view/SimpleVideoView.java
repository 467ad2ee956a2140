// Stand-in for the video player view (no decoder): keeps the source it is given, how it is fetched and where playback starts.
package com.vk.media.player.video.view;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.vk.mediastore.MediaStorage;

public class SimpleVideoView extends View {
    private boolean hls;
    private Uri uri;
    private long startPosition;
    private MediaStorage.DataSourceFactory dataSourceFactory;

    public SimpleVideoView(Context context) {
        super(context);
    }

    public void setSourceUriHls(boolean hls) {
        this.hls = hls;
    }

    public void setDataSourceFactory(MediaStorage.DataSourceFactory factory) {
        dataSourceFactory = factory;
    }

    public void setVideoUri(Uri uri) {
        setVideoUriWithPosition(uri, false, 0);
    }

    /**
     * autoPlay is ignored here: the stub records only the uri and the start position, where the
     * real view would begin playing.
     */
    public void setVideoUriWithPosition(Uri uri, boolean autoPlay, long position) {
        this.uri = uri;
        startPosition = position;
    }

    public boolean isHls() {
        return hls;
    }

    public Uri getVideoUri() {
        return uri;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public MediaStorage.DataSourceFactory getDataSourceFactory() {
        return dataSourceFactory;
    }
}
