/*
 * Stateless RxJava consumer shared through INSTANCE; it casts each emitted item to Kotlin Unit and
 * passes it to SettingsDebugFragment.onUnitEvent.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

public final class UnitConsumer implements Consumer {
   public static final UnitConsumer INSTANCE = new UnitConsumer();

   private UnitConsumer() {
   }

   public final void accept(Object unit) throws Exception {
      SettingsDebugFragment.onUnitEvent((Unit)unit);
   }
}
