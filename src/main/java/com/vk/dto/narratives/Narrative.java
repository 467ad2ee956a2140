package com.vk.dto.narratives;

/** A narrative: a titled series of stories. */
public class Narrative {
}
