/*
 * A post view screen that reuses PostViewFragment unchanged.
 */
package com.vk.wall.post;

public final class DiscoverPostViewFragment extends PostViewFragment {
}
