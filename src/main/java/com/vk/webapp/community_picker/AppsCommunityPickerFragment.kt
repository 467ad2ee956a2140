/*
 * Lists the communities that apps.getGroupsList returns for the app_id argument as tappable names
 * in a scroll view and returns the chosen one to the caller. The request starts when the view is
 * built, and its parsed list and each tap go to the presenter, which was given this fragment as
 * its view. The view methods below are what it can call back: openGroup sets RESULT_OK with the
 * group id under RESULT_GROUP_ID and finishes, and showInvalidGroup shows a toast.
 */
package com.vk.webapp.community_picker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.dalsaza.lite.R
import com.vk.api.base.ApiRequest
import com.vk.core.fragments.FragmentImpl
import com.vk.core.util.ToastUtils
import com.vk.dto.apps.AppsGroupsContainer
import com.vk.dto.group.Group
import com.vk.log.L
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/** Picks one of the communities the user manages for the app (apps.getGroupsList); gives back its id. */
class AppsCommunityPickerFragment : FragmentImpl(), AppsCommunityPickerView {
    private val presenter = AppsCommunityPickerPresenter(this)
    /**
     * Set in onCreateView, so showGroupList must not run before that.
     */
    private lateinit var list: LinearLayout
    /**
     * Kept so onDestroyView can stop the request once the view is gone.
     */
    private var disposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        // The request is made again each time the view is created.
        disposable = object : ApiRequest<List<AppsGroupsContainer>>("apps.getGroupsList") {
            override fun a(reply: JSONObject): List<AppsGroupsContainer> {
                val items = reply.getJSONObject("response").getJSONArray("items")
                // Each item becomes a Group holding only id and name. can_install is false when
                // absent.
                return (0 until items.length()).map { items.getJSONObject(it) }.map {
                    // getInt and getString throw on an item lacking id or name.
                    val group = Group().apply { id = it.getInt("id"); name = it.getString("name") }
                    AppsGroupsContainer(group, it.optBoolean("can_install"))
                }
            }
        }.b("app_id", requireArguments().getInt("app_id")).toUiObservable().subscribe({ presenter.showGroups(it) }, { L.e(it) })
        return ScrollView(inflater.context).apply { addView(list) }
    }

    override fun onDestroyView() {
        // The request is disposed before super so a late reply no longer reaches the list.
        disposable?.dispose()
        super.onDestroyView()
    }

    override fun showGroupList(current: List<AppsGroupsContainer>) {
        // Clearing first makes a repeated call replace the rows instead of adding to them.
        list.removeAllViews()
        for (container in current) {
            list.addView(TextView(list.context).apply {
                text = container.group.name
                // The tap is only forwarded, and the presenter decides what follows.
                setOnClickListener { presenter.onGroupSelected(container) }
            })
        }
    }

    override fun openGroup(current: Group) {
        // The caller reads the chosen id under RESULT_GROUP_ID.
        setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_GROUP_ID, current.id))
        finish()
    }

    override fun showInvalidGroup() = ToastUtils.showToast(R.string.vk_apps_community_invalid)

    companion object {
        const val RESULT_GROUP_ID = "group_id"
    }
}
