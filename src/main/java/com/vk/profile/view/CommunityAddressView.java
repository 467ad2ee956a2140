/*
 * Declares what a community address screen offers its callers: a paginated list view and a
 * context. It receives one address, a location, lists of plain or full addresses, errors, an empty
 * state, and refresh and progress changes.
 */
package com.vk.profile.view;

import android.content.Context;
import android.location.Location;

import com.vk.dto.profile.Address;
import com.vk.dto.profile.PlainAddress;
import com.vk.lists.RecyclerPaginatedView;

import java.util.List;

public interface CommunityAddressView {
    RecyclerPaginatedView getPagination();

    void showAddress(Address address);

    void showLocation(Location location);

    void showError(Throwable throwable);

    void showEmptyState();

    void showPlainAddresses(List<? extends PlainAddress> addresses);

    void showAddresses(List<? extends Address> addresses, boolean clearPrev);

    void setRefreshing(boolean refreshing);

    void hideProgress();

    Context getCtx();
}
