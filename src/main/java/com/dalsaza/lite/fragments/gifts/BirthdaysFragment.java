package com.dalsaza.lite.fragments.gifts;

import com.vk.core.fragments.FragmentImpl;

/** The friends' birthdays page of the friends screen. */
public class BirthdaysFragment extends FragmentImpl {
}
