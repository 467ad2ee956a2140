// Stand-in for the app store's billing service: it holds no purchases, so every item answers unpaid.
package com.dalsaza.lite.data;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public final class BillingStore {
    public static Set<String> queryPurchases(Context context) {
        return Collections.emptySet();
    }
}
