package com.vk.dto.narratives;

/** A narrative: a titled series of stories. */
public class Narrative {
    public int id;
    public int ownerId;
    public String title;
}
