/*
 * Marker interface with no members; implementing it only tags a type.
 */
package com.vk.pullfromtopofrecycler;

public interface PullFromTopViewHolder {
}
