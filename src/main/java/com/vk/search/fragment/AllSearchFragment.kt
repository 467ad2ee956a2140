/*
 * Lays out the first search tab as a column of two equally tall frames. On a fresh start it fills
 * the top frame with PeopleSearchFragment and the bottom one with GroupsSearchFragment.
 */
package com.vk.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.dalsaza.lite.R
import com.vk.core.fragments.BaseFragment
import com.vk.dto.user.UserProfile

/** The first search tab: the people found by the query over the communities found by it. */
class AllSearchFragment : BaseFragment() {
    class RecentProfileEvent(val profile: UserProfile)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            for (id in intArrayOf(R.id.search_people, R.id.search_groups)) {
                // Zero height with weight 1 gives each of the two frames half the column's height.
                addView(FrameLayout(context).also { it.id = id }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After a restore, the child manager brings the tabs back itself, so adding them again
        // would stack a second pair in the same frames.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(R.id.search_people, PeopleSearchFragment())
                .add(R.id.search_groups, GroupsSearchFragment()).commitNow()
        }
    }
}
