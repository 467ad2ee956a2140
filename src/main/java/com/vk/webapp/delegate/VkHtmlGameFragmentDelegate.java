package com.vk.webapp.delegate;

/** The game delegate as its implementations name it. */
public interface VkHtmlGameFragmentDelegate extends com.vk.webapp.delegates.VkHtmlGameFragmentDelegate {
}
