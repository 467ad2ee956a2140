package com.dalsaza.lite.data;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

/** Keeps the items the store reports as bought. */
public final class PurchasesManager {
    private static volatile Set<String> purchases = Collections.emptySet();

    public static void access$1200(Context context) {
        purchases = BillingStore.queryPurchases(context);
    }
}
