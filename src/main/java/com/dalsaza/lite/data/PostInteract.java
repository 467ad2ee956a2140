package com.dalsaza.lite.data;

import java.io.Serializable;

/** A post the user acts on from the feed; the track code ties the actions to the feed's delivery. */
public class PostInteract implements Serializable {
    public final String trackCode;

    public PostInteract(String trackCode) {
        this.trackCode = trackCode;
    }
}
