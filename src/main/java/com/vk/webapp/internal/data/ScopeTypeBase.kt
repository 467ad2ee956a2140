package com.vk.webapp.internal.data

import android.content.Context
import com.dalsaza.lite.R

/** A kind of access an app asks for: its scopes are those of apps.getScopes([type]); the title heads the sheet. */
open class ScopeTypeBase(val type: String, private val title: Int) {
    fun getTitle(context: Context): String = context.getString(title)
}

/** Access to the user's data: the user may also refuse it. */
class ScopeType : ScopeTypeBase("user", R.string.vk_apps_scopes_user_title)
