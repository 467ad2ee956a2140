/*
 * Stateless one-argument Kotlin function shared through INSTANCE; it casts its argument to List
 * and returns SettingsDebugFragment.transformList of it.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class FunctionListStatic implements Function1 {
   public static final FunctionListStatic INSTANCE = new FunctionListStatic();

   private FunctionListStatic() {
   }

   @Override
   public final Object invoke(Object list) {
      return SettingsDebugFragment.transformList((List)list);
   }
}
