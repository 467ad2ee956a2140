/*
 * Lets promo controllers close the promo flow or open another controller.
 */
package com.vk.promo;

public interface PromoNavigator {
    void close();

    void openPromo(PromoViewController promoViewController);
}
