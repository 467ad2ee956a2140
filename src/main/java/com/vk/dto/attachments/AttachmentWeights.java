package com.vk.dto.attachments;

/** Sort weights of attachment kinds: a lower weight is shown first. */
public final class AttachmentWeights {
    public static final int VIDEO = 2;
    public static final int MARKET = 8;
}
