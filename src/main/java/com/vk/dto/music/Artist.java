package com.vk.dto.music;

/** A music artist. */
public class Artist {
}
