package com.vk.core.ui.themes

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.vk.core.util.AppContextHolder
import com.vk.extensions.setBackgroundAttr

/** Colours of the app's theme. */
object VKThemeHelper {

    /** True when the device is in night mode. */
    @JvmStatic
    fun isDarkTheme(): Boolean =
        AppContextHolder.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** The colour a theme attribute holds, from the app's theme. */
    @JvmStatic
    fun resolveColor(attr: Int): Int = resolveColor(AppContextHolder.context, attr)

    @JvmStatic
    fun resolveColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }

    /** The drawable tinted with the colour of the theme attribute, when the app theme sets it. */
    @JvmStatic
    fun recoloredDrawable(drawableRes: Int, attr: Int): Drawable {
        val context = AppContextHolder.context
        val drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes)!!.mutate())
        val value = TypedValue()
        if (context.theme.resolveAttribute(attr, value, true)) DrawableCompat.setTint(drawable, value.data)
        return drawable
    }

    @JvmStatic
    fun getDrawable(drawableRes: Int): Drawable? = ContextCompat.getDrawable(AppContextHolder.context, drawableRes)

    @JvmStatic
    fun isLightTheme(): Boolean = !isDarkTheme()

    /** Background from a theme attribute. */
    @JvmStatic
    fun setBackgroundAttr(view: View, attr: Int) = view.setBackgroundAttr(attr)

    /** Dark: a dark bar with light buttons; light: the opposite. */
    fun setNavigationBarStyle(window: android.view.Window, style: NavigationBarStyle) {
        window.navigationBarColor = if (style == NavigationBarStyle.DARK) android.graphics.Color.BLACK else android.graphics.Color.WHITE
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val decor = window.decorView
            decor.systemUiVisibility = if (style == NavigationBarStyle.DARK) {
                decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            } else {
                decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }
    }
}
