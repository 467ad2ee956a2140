/*
 * Shows a plain preview of a community widget before it is added: group name, app name, then the
 * preview text, above an Add button. The Builder stores every value in the fragment arguments, and
 * onCreateView reads them back. A click on Add returns the type, code, group ID and app ID to the
 * opener with RESULT_OK, then finishes.
 */
package com.vk.webapp.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.dalsaza.lite.R
import com.vk.core.fragments.FragmentImpl
import com.vk.navigation.Navigator
import org.json.JSONObject

/** Shows how an app's widget will look in a community; "Add" returns the widget's type and code. */
class CommunityWidgetPreviewFragment : FragmentImpl() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        // The preview argument is required: a missing one fails the !! check, and text that is not
        // a JSON object throws JSONException.
        val preview = JSONObject(args.getString("preview")!!)
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = args.getString("group_name") })
            addView(TextView(context).apply { text = args.getString("app_name") })
            // Shows the preview's title field, or the whole JSON text when it has none, so {"x":1}
            // is shown as it is.
            addView(TextView(context).apply { id = R.id.widget_preview; text = preview.optString("title", preview.toString()) })
            addView(Button(context).apply {
                id = R.id.widget_add
                setText(R.string.vk_apps_widget_add)
                setOnClickListener {
                    // Unset IDs come back as 0, since Bundle.getInt defaults to 0.
                    setResult(Activity.RESULT_OK, Intent().putExtra("type", args.getString("type")).putExtra("code", args.getString("code"))
                        .putExtra("group_id", args.getInt("group_id")).putExtra("app_id", args.getInt("app_id")))
                    finish()
                }
            })
        }
    }

    class Builder(preview: String) : Navigator(CommunityWidgetPreviewFragment::class.java) {
        init {
            args.putString("preview", preview)
        }

        fun appName(name: String) = apply { args.putString("app_name", name) }
        fun appIcon(icon: String) = apply { args.putString("app_icon", icon) }
        fun groupName(name: String) = apply { args.putString("group_name", name) }
        fun code(code: String) = apply { args.putString("code", code) }
        fun type(type: String) = apply { args.putString("type", type) }
        fun appId(id: Int) = apply { args.putInt("app_id", id) }
        fun groupId(id: Int) = apply { args.putInt("group_id", id) }
    }
}
