/*
 * Stateless no-argument Kotlin function, shared through INSTANCE, that returns the value produced
 * by SettingsDebugFragment.provideSecondValue on each call.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import kotlin.jvm.functions.Function0;

public final class FunctionStaticSecond implements Function0 {
   public static final FunctionStaticSecond INSTANCE = new FunctionStaticSecond();

   private FunctionStaticSecond() {
   }

   @Override
   public final Object invoke() {
      return SettingsDebugFragment.provideSecondValue();
   }
}
