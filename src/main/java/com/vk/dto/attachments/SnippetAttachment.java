/*
 * Pairs a fixed outside link with a title that can be set later.
 */
package com.vk.dto.attachments;

import com.vk.dto.common.AwayLink;

/** A link snippet. */
public class SnippetAttachment {
    public final AwayLink link;
    public String title;

    public SnippetAttachment(AwayLink link) {
        this.link = link;
    }
}
