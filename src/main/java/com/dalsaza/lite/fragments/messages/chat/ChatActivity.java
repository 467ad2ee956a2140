/*
 * Declares an empty subclass of FragmentWrapperActivity and inherits all of its behavior
 * unchanged.
 */
package com.dalsaza.lite.fragments.messages.chat;

import com.dalsaza.lite.FragmentWrapperActivity;

public final class ChatActivity extends FragmentWrapperActivity {
}
