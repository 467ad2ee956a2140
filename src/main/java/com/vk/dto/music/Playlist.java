package com.vk.dto.music;

/** A music playlist or album. */
public class Playlist {
}
