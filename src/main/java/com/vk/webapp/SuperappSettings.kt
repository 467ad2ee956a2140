/*
 * Configuration read by SuperappCore.
 */
package com.vk.webapp

import android.content.Context
import java.io.File

class SuperappSettings {

	interface Options {

		companion object Defaults {
			/**
			 * The default options report both features as off.
			 */
			val noOp = object : Options {
				override fun isMilkshakeEnabled() = false

				override fun isLargeScreen(context: Context) = false
			}
		}

		fun isMilkshakeEnabled(): Boolean

		fun isLargeScreen(context: Context): Boolean

	}

	/**
	 * Must be set before SuperappCore first builds its cache.
	 */
	lateinit var cacheDir: File

	var options: Options = Options.Defaults.noOp
}
