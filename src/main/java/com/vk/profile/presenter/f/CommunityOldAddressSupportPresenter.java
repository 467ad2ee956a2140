/*
 * Replaces the parent presenter's last-known-address loading with plain location tracking: it
 * hides the progress, observes the device location, and stores and shows each fix on the view. The
 * subscription is added to the presenter's disposables, and errors go to ErrorLogger.
 */
package com.vk.profile.presenter.f;

import android.location.Location;

import com.vk.location.LocationUtils;
import com.vk.profile.view.CommunityAddressView;

import io.reactivex.functions.Consumer;

public final class CommunityOldAddressSupportPresenter extends CommunityAddressPresenter {
    public CommunityOldAddressSupportPresenter(int groupId, CommunityAddressView communityAddressView) {
        super(groupId, communityAddressView);
    }

    @Override
    protected void loadLastKnownAddresses() {
        getView().hideProgress();
        getDisposables().add(LocationUtils.INSTANCE.observeLocation(getView().getCtx()).subscribe(new Consumer<Location>() {
            @Override
            public void accept(Location location) {
                setLocation(location);
                getView().showLocation(location);
            }
        }, ErrorLogger.INSTANCE));
    }
}
