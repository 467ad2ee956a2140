/*
 * Presents a community's addresses. It builds an AddressesRepository, looks up the last known
 * device location, fetches addresses near it, then attaches an offset-based PaginationHelper to
 * the view. The helper calls back into loadFirstPage and loadNext, which both return the
 * repository's address stream. onNewData subscribes to that stream, copies the repository's
 * nextFrom cursor into the helper and passes the list to the view. Every subscription goes into
 * one CompositeDisposable, and initRepository must run before any loading method because the
 * repository is lateinit.
 */
package com.vk.profile.presenter.f

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location

import androidx.core.content.ContextCompat

import com.vk.core.extensions.addTo
import com.vk.core.extensions.withProgress
import com.vk.dto.profile.Address
import com.vk.dto.profile.PlainAddress
import com.vk.lists.PaginationHelper
import com.vk.lists.PaginationHelper.PaginationListener
import com.vk.lists.buildAndAttach
import com.vk.log.L
import com.vk.profile.data.AddressesRepository
import com.vk.profile.utils.AddressesUtils
import com.vk.profile.view.CommunityAddressView

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class CommunityAddressPresenter(private val communityId: Int, val view: CommunityAddressView) :
        AddressesRepository.Listener,
        PaginationListener<@JvmSuppressWildcards List<Address>> {

    val disposables = CompositeDisposable()
    /**
     * Set only by initRepository; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var addressesRepository: AddressesRepository
    /**
     * Replaced by a new helper after each successful nearby-address load and null until then, so
     * refreshPagination does nothing before the first load.
     */
    var paginationHelper: PaginationHelper? = null
    var location: Location? = null

    private val hasLocationPermission
        get() = ContextCompat.checkSelfPermission(view.ctx, "android.permission.ACCESS_FINE_LOCATION") ==
                PackageManager.PERMISSION_GRANTED

    object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) = L.logError(t)
    }

    fun isRefreshEnabled() = false

    /**
     * The offset is ignored; paging depends on the nextFrom value that onNewData copies into the
     * helper.
     */
    override fun loadNext(offset: Int, helper: PaginationHelper) = addressesRepository.getAddresses()

    override fun loadFirstPage(helper: PaginationHelper, clearPrev: Boolean) =
            addressesRepository.getAddresses()

    fun loadAddressDetails(address: PlainAddress) {
        addressesRepository.getOneAddress(address.id)
                .withProgress(view.ctx, 1500L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { view.showAddress(it) }) { view.showEmptyState() }
                .addTo(disposables)
    }

    @SuppressLint("CheckResult")
    override fun onNewData(
        observable: Observable<List<Address>>?,
        clearPrev: Boolean,
        helper: PaginationHelper
    ) {
        observable?.subscribe(Consumer {
            // The cursor is copied before the list is shown, so the next page request sees the
            // repository's latest position.
            helper.nextFrom = addressesRepository.nextFrom
            view.showAddresses(it, clearPrev)
        }, ErrorLogger)?.addTo(disposables)
    }

    override fun onAddressesLoaded(addresses: List<PlainAddress>) {
        view.showPlainAddresses(addresses)
    }

    fun getPlainAddresses() = addressesRepository.plainAddresses

    fun clear() {}

    fun canPaginate() = false

    /**
     * Shows the refresh indicator and stores and shows the last known location on the main thread.
     * It then fetches addresses near that location on the IO scheduler. On success it attaches a
     * fresh pagination helper, which leads to loadFirstPage; any failure goes to view.showError.
     */
    protected open fun loadLastKnownAddresses() {
        view.setRefreshing(true)
        AddressesUtils.getLastKnownLocationOptional(view.ctx)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    location = it.value
                    view.showLocation(location)
                }
                .observeOn(Schedulers.io())
                .flatMap { addressesRepository.getAddressesNear(it.value) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    paginationHelper = PaginationHelper.createWithOffset(this@CommunityAddressPresenter)
                        .setPageSize(AddressesRepository.PAGE_SIZE).buildAndAttach(view.pagination)
                }) { view.showError(it) }
                .addTo(disposables)
    }

    fun initRepository() {
        addressesRepository = AddressesRepository(communityId, this, true)
        // Nearby addresses are loaded here only when the fine-location permission is not granted.
        if (!hasLocationPermission) loadLastKnownAddresses()
    }

    fun clearDisposables() = disposables.clear()

    fun checkPermissionAndLoad() {
        if (!hasLocationPermission) {
            loadLastKnownAddresses()
        }
    }

    fun requestLocation() {
        loadLastKnownAddresses()
    }

    fun refreshPagination() {
        paginationHelper?.reload()
    }
}
