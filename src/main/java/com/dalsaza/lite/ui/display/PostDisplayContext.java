package com.dalsaza.lite.ui.display;

/** Where a post is shown (feed, post screen, ...). */
public class PostDisplayContext {
}
