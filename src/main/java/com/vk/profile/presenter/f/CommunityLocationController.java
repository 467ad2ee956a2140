/*
 * Keeps the location state behind a community profile's address map: the current address, the last
 * device location, the active location subscription and a weak handle to the map holder. For a
 * community with more than one address, onProfileUpdated (when nothing is loaded or pending) or
 * onProfileChanged (update type 35) calls loadAddresses. loadAddresses observes the device
 * location, stores each fix, requests an address for the group with that location, stores the
 * first result and refreshes the map holder if it is still alive. clearState disposes the
 * subscription and drops the address, so a later profile update loads again. The activity and zoom
 * are read from providers on every call.
 */
package com.vk.profile.presenter.f;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.location.Location;

import com.vk.api.base.ApiRequest;
import com.vk.api.groups.GroupsGetAddresses;
import com.vk.dto.common.data.VKList;
import com.vk.dto.profile.Address;
import com.vk.location.LocationUtils;
import com.vk.profile.adapter.items.AddressMapInfoItem;
import com.dalsaza.lite.api.ExtendedCommunityProfile;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

@SuppressLint("MissingPermission")
public final class CommunityLocationController {
    /**
     * Invoked on each getActivity call; a null result makes loadAddresses do nothing.
     */
    private final Function0<Activity> activityProvider;
    private Address address;
    private boolean enabled;
    private final Function0<Integer> zoomProvider;
    /**
     * Non-null while a load holds this subscription; it is not cleared on success, so
     * onProfileUpdated starts no second load until clearState, onProfileChanged or an error resets
     * it.
     */
    private Disposable locationSubscription;
    private Location lastLocation;
    /**
     * Weak so the controller does not keep the holder alive; a collected holder just skips the map
     * refresh.
     */
    private WeakReference<AddressMapInfoItem.MapHolder> mapHolderRef;

    public CommunityLocationController(Function0<? extends Activity> activityProvider, Function0<Integer> zoomProvider) {
        this.activityProvider = (Function0<Activity>) activityProvider;
        this.zoomProvider = zoomProvider;
    }

    public final void clearState() {
        this.address = null;
        Disposable disposable = this.locationSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
        this.locationSubscription = null;
    }

    public final void onProfileUpdated(ExtendedCommunityProfile extendedCommunityProfile) {
        if (extendedCommunityProfile.getAddressesCount() > 1 && this.address == null && this.locationSubscription == null) {
            // The group id is the negated profile uid, e.g. uid 42 loads group -42.
            loadAddresses(-extendedCommunityProfile.profile.uid);
        }
    }

    public final void setLocation(Location location) {
        this.lastLocation = location;
    }

    /**
     * Only a non-null location replaces the address: it takes the profile's address, or null when
     * no profile is given; a null location keeps the current one.
     */
    public final void updateAddress(Location location, ExtendedCommunityProfile extendedCommunityProfile) {
        if (location != null) {
            Address address;
            if (extendedCommunityProfile != null) {
                address = extendedCommunityProfile.getAddress();
            } else {
                address = null;
            }
            this.address = address;
        }
    }

    public final void setAddress(Address address) {
        this.address = address;
    }

    public final void setDisposable(Disposable disposable) {
        this.locationSubscription = disposable;
    }

    public final void setMapHolder(WeakReference<AddressMapInfoItem.MapHolder> weakReference) {
        this.mapHolderRef = weakReference;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final Activity getActivity() {
        return (Activity) this.activityProvider.invoke();
    }

    public final void onProfileChanged(ExtendedCommunityProfile extendedCommunityProfile) {
        if (extendedCommunityProfile.updateType == 35 && extendedCommunityProfile.getAddressesCount() > 1) {
            // The old address and subscription are dropped first, so the fresh load replaces any
            // pending one instead of being skipped by the null checks.
            this.address = null;
            Disposable disposable = this.locationSubscription;
            if (disposable != null) {
                disposable.dispose();
            }
            this.locationSubscription = null;
            loadAddresses(-extendedCommunityProfile.profile.uid);
        }
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final int getZoom() {
        return ((Number) this.zoomProvider.invoke()).intValue();
    }

    public final Location getLocation() {
        return this.lastLocation;
    }

    public final Address getAddress() {
        return this.address;
    }

    public final WeakReference<AddressMapInfoItem.MapHolder> getMapHolder() {
        return this.mapHolderRef;
    }

    // Requests the current location, then loads the community addresses for it and refreshes the map
    private final void loadAddresses(final int groupId) {
        Activity activity = getActivity();
        if (activity != null) {
            this.locationSubscription = LocationUtils.INSTANCE.observeLocation(activity).doOnNext(new Consumer<Location>() {
                @Override
                public void accept(Location location) {
                    // Stored before the request is built, since the flatMap step reads it back
                    // through getLocation.
                    setLocation(location);
                }
            }).flatMap(new Function<Location, Observable<VKList<Address>>>() {
                @Override
                public Observable<VKList<Address>> apply(Location location) {
                    // Only the first element of the returned list is used below.
                    GroupsGetAddresses request = new GroupsGetAddresses(groupId, 0, 1);
                    request.setLocation(getLocation());
                    return ApiRequest.toObservable(request, null, 1, io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                }
            }).subscribe(new Consumer<VKList<Address>>() {
                @Override
                public void accept(VKList<Address> list) {
                    setAddress(list.get(0));
                    WeakReference<AddressMapInfoItem.MapHolder> reference = getMapHolder();
                    if (reference != null) {
                        AddressMapInfoItem.MapHolder holder = reference.get();
                        if (holder != null) {
                            holder.refreshMap();
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable error) {
                    // Clearing the reference on error lets the next onProfileUpdated retry the
                    // load.
                    setDisposable(null);
                }
            });
        }
    }
}
