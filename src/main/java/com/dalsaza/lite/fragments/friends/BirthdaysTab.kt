/*
 * Builds a FriendsTab that shows a new BirthdaysFragment on each call; with no count source, its
 * count stays 0, so the zero-count title is always used.
 */
package com.dalsaza.lite.fragments.friends

import com.dalsaza.lite.R
import com.dalsaza.lite.fragments.gifts.BirthdaysFragment

object BirthdaysTab : () -> FriendsTab {

    override fun invoke(): FriendsTab = FriendsTab(BirthdaysFragment(), R.string.friends_tab_birthdays, 0, null)
}
