package com.vk.dto.stories.model;

import java.util.ArrayList;

/** The replies to a story, as story containers of their authors. */
public class GetRepliesFullResponse {
    public final ArrayList<StoriesContainer> containers = new ArrayList<>();
}
