package com.vk.core.util;

import java.text.NumberFormat;

/** Formats a price given in hundredths of the currency unit, e.g. 150000 RUB as "1,500 RUB". */
public class PriceFormatter {
    private final NumberFormat number = NumberFormat.getNumberInstance();

    public PriceFormatter() {
        number.setMaximumFractionDigits(2);
    }

    public String format(long price, String currency) {
        return number.format(price / 100.0) + " " + currency;
    }
}
