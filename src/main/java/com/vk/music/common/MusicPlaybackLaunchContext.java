package com.vk.music.common;

/** Where playback was started from. */
public class MusicPlaybackLaunchContext {
}
