/*
 * Runnable that calls PurchasesManager.access$1200 with the Context held since construction, each
 * time it is run.
 */
package com.dalsaza.lite.data;

import android.content.Context;

public final class PurchasesRefreshTask implements Runnable {
    private final Context context;

    public PurchasesRefreshTask(Context context) {
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PurchasesManager.access$1200(this.context);
    }
}
