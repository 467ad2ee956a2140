/*
 * Decides whether the two-slide music promo is due, shows it, and records it as seen. On tablets
 * the promo opens as a dialog, and on phones as a fragment. showPromo opens the promo and
 * subscribes once to the promo bus. PromoSeenHandler then calls onPromoSeen, which stores
 * PROMO_VERSION on the account and drops that subscription. Because shouldShowPromo compares the
 * stored version with PROMO_VERSION, raising the constant shows the promo again to accounts that
 * saw an older version.
 */
package com.vk.promo.music

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.vk.api.account.AccountSetInfo
import com.vk.bridges.AuthBridge
import com.vk.core.ui.themes.VKThemeHelper
import com.vk.core.util.Screen
import com.vk.core.util.resolveColor
import com.vk.promo.PromoDialog
import com.vk.promo.PromoFragment
import com.vk.promo.PromoHelper
import com.vk.promo.PromoRootViewController
import com.vk.promo.PromoSeenEvent
import com.vk.toggle.FeatureManager
import com.vk.toggle.Features
import com.dalsaza.lite.R
import com.dalsaza.lite.auth.VKAccountManager
import io.reactivex.disposables.Disposable

object MusicPromoHelper {
    /**
     * The promo is due while the stored version is lower: stored 2 gives 3 > 2, so it shows;
     * stored 3 does not.
     */
    private val PROMO_VERSION = 3

    /**
     * Shared with PromoSeenHandler, which disposes of it and sets it to null; null means no
     * listener is active.
     */
    internal var seenSubscription: Disposable? = null

    @JvmStatic
    private fun markPromoShown() {
        // Commits the version locally first, then submits the same value through AccountSetInfo.
        val editor = VKAccountManager.edit()
        editor.setMusicPromoVersion(PROMO_VERSION)
        editor.commit()
        AccountSetInfo.forMusicPromoVersion(PROMO_VERSION).submit()
    }

    @JvmStatic
    fun showPromo(context: Context) {
        // One stat instance is handed to both slides, so all of their tracking goes to the same
        // object.
        val stat = MusicPromoStat()
        stat.trackShown()
        val isTablet = Screen.isTablet(context)
        val controller = PromoRootViewController(listOf(
                MusicPromoSlide1ViewController(isTablet, stat),
                MusicPromoSlide2ViewController(isTablet, stat)),
                backgroundColor = context.resolveColor(R.attr.modal_card_background),
                indicatorColorAttr = R.attr.black_general_alpha_20,
                fullscreen = false,
                backgroundColorAttr = R.attr.modal_card_background,
                selectedIndicatorColorAttr = R.attr.text_blue,
                closeButtonColorAttr = R.attr.black_general_alpha_20)
        if (isTablet) {
            PromoDialog.Builder(controller).show(context)
        } else {
            PromoFragment.Builder(controller, false, !VKThemeHelper.isDarkTheme(), true).open(context)
        }
        // This guard stops a second listener being added when showPromo runs again before the seen
        // event arrives.
        if (seenSubscription == null) {
            seenSubscription = PromoHelper.getBus().events().ofType(PromoSeenEvent::class.java).subscribe(PromoSeenHandler, PromoErrorHandler)
        }
    }

    @JvmStatic
    fun onPromoSeen() {
        markPromoShown()
    }

    @JvmStatic
    fun showPromoThenRun(context: Context?, runnable: Runnable) {
        if (context != null && shouldShowPromo()) {
            showPromo(context)

            // Runs on the main thread 500 ms after the promo opens. If the promo is not shown or
            // context is null, the runnable runs at once.
            Handler(Looper.getMainLooper()).postDelayed(runnable, 500)
        } else {
            runnable.run()
        }
    }

    @JvmStatic
    fun shouldShowPromo(): Boolean {
        val acc = VKAccountManager.getCurrent()
        // All three must hold: the feature toggle is on, the stored version is older, and the
        // session has no music subscription.
        return FeatureManager.isToggleEnabled(Features.Type.FEATURE_MUSIC_BG_OFF)
                && PROMO_VERSION > acc.getMusicPromoVersion()
                && !AuthBridge.getInstance().getSession().hasMusicSubscription()
    }
}
