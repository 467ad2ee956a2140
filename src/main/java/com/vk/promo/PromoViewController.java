/*
 * Defines a promo screen controller that builds its view from an inflater and a parent, and
 * receives the navigator through which it can close itself or open another controller. It also
 * reacts to configuration changes and releases its resources on demand. It is parcelable through
 * the serializer's stream mechanism.
 */
package com.vk.promo;

import android.content.res.Configuration;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vk.core.serialize.Serializer;

public interface PromoViewController extends Serializer.StreamParcelable {
    View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, PromoNavigator promoNavigator);

    void onConfigurationChanged(Configuration configuration);

    void release();

    // Parcelable defaults, delegated to the serializer's stream implementation.
    final class DefaultImpls {
        /**
         * Static helpers have no receiver, so the controller is passed in explicitly; an
         * implementer passes itself.
         */
        public static int describeContents(PromoViewController controller) {
            return Serializer.StreamParcelable.DefaultImpls.describeContents(controller);
        }

        /**
         * The parcel and flags are forwarded unchanged, so writing happens through the
         * serializer's stream default.
         */
        public static void writeToParcel(PromoViewController controller, Parcel parcel, int flags) {
            Serializer.StreamParcelable.DefaultImpls.writeToParcel(controller, parcel, flags);
        }
    }
}
