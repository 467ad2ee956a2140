package com.vk.libvideo.autoplay;

/** A screen whose list holds auto-playing videos. */
public interface AutoPlayProvider {
}
