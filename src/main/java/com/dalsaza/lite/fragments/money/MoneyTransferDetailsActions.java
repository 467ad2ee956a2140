package com.dalsaza.lite.fragments.money;

import android.app.Activity;
import android.content.Intent;

import base.helpers.events.RxBus;

import com.vk.api.money.MoneyDeclineTransfer;
import com.vk.api.money.MoneyGetTransfer;
import com.vk.core.extensions.RxExtKt;
import com.vk.dto.money.MoneyTransfer;
import com.vk.extensions.VKRxExt;
import com.vk.notifications.NotificationsPresenter;
import com.dalsaza.lite.VKActivity;
import com.dalsaza.lite.api.SimpleCallback;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MoneyTransferDetailsActions {
    public static void openTransfer(final MoneyTransfer transfer, final Activity activity, final SimpleCallback<MoneyTransfer> callback) {
        // A transfer that already has a URL opens directly, with no request.
        if (transfer.url != null && !transfer.url.isEmpty()) {
            MoneyWebViewFragment.open(activity, transfer.url, transfer.id, 2);
            return;
        }

        // Otherwise the transfer is fetched first. The callback may be null and runs before the
        // screen opens.
        Disposable disposable = RxExtKt.wrapProgress(new MoneyGetTransfer(transfer.id, Integer.valueOf(transfer.fromId), Integer.valueOf(transfer.toId), transfer.accessKey, transfer.ownerKey).toUiObservable(), activity).subscribe(
                new Consumer<MoneyTransfer>() {
                    @Override
                    public void accept(MoneyTransfer moneyTransfer) throws Exception
                    {
                        if(callback != null) {
                            callback.onSuccess(moneyTransfer);
                        }
                        MoneyWebViewFragment.open(activity, moneyTransfer.url, transfer.id, 2);
                    }
                });
        // Only a VKActivity disposes the subscription on destroy; for other activities it stays
        // live until it completes.
        if (activity instanceof VKActivity) {
            VKRxExt.disposeOnDestroy((Disposable) disposable, (VKActivity) activity);
        }
    }

    public static void declineTransfer(MoneyTransfer transfer, final Activity activity, final SimpleCallback<Integer> callback) {
        // A final copy so that the anonymous consumer can capture the transfer.
        final MoneyTransfer transfer2 = transfer;
        Disposable disposable = RxExtKt.wrapProgress(new MoneyDeclineTransfer(transfer2.id).toUiObservable(), activity).subscribe(new Consumer<Integer>() {
            public void onDeclined(Integer status) throws Exception {
                // Only receivers holding the named permission get this broadcast, which carries
                // the transfer id.
                Intent intent = new Intent("com.vkontakte.android.ACTION_MONEY_TRANSFER_CANCELLED");
                intent.putExtra("transfer_id", transfer2.id);
                activity.sendBroadcast(intent, "com.dalsaza.lite.permission.ACCESS_DATA");
                // Order: broadcast first, then the optional callback, then the bus event.
                if (callback != null) {
                    callback.onSuccess(status);
                }
                RxBus.instance.post(NotificationsPresenter.Events.Companion.transferCancelled(transfer2.id));
            }

            @Override
            public void accept(Integer status) throws Exception {
                onDeclined(status);
            }
        });
        // Same lifetime rule as openTransfer: only a VKActivity disposes on destroy.
        if (activity instanceof VKActivity) {
            VKRxExt.disposeOnDestroy((Disposable) disposable, (VKActivity) activity);
        }
    }
}
