/*
 * Stateless no-argument Kotlin function, shared through INSTANCE, whose result is whatever
 * SettingsDebugFragment.provideFirstValue returns.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import kotlin.jvm.functions.Function0;

public final class FunctionStaticFirst implements Function0 {
   public static final FunctionStaticFirst INSTANCE = new FunctionStaticFirst();

   private FunctionStaticFirst() {
   }

   @Override
   public final Object invoke() {
      return SettingsDebugFragment.provideFirstValue();
   }
}
