/*
 * Builds a locale from a name such as "en_GB" and keeps two currency formatters for it, one with
 * the locale's usual fraction digits and one allowing none.
 */
package com.belnerex.junkdrawer;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class CurrencyHelpers {
    private CurrencyHelpers() { }

    public static class CurrencyHelper {
        protected Locale locale;
        protected NumberFormat numberFormat;
        protected NumberFormat integerFormat;

        public CurrencyHelper(String localeName) {
            String[] localeNameParts = localeName.split("_");
            try {
                // One part is taken as a language, two as language and country, and any other
                // count passes the whole name on as a language.
                if (localeNameParts.length == 1) {
                    this.locale = new Locale(localeNameParts[0]);
                } else if (localeNameParts.length == 2) {
                    this.locale = new Locale(localeNameParts[0], localeNameParts[1]);
                } else {
                    this.locale = new Locale(localeName);
                }
            } catch (Exception e) {
                // If building the locale throws, the device default locale is used instead.
                this.locale = Locale.getDefault();
            }

            this.numberFormat = DecimalFormat.getCurrencyInstance(this.locale);
            this.integerFormat = DecimalFormat.getCurrencyInstance(this.locale);
            // Only integerFormat drops fraction digits; it rounds half-even by default, so 2.5
            // formats as 2 and 3.5 as 4, each with the currency symbol.
            this.integerFormat.setMaximumFractionDigits(0);
        }

        public String format(String amount) {
            // A string that is not a number makes Double.valueOf throw NumberFormatException,
            // which is not caught here.
            return format(Double.valueOf(amount));
        }

        public String format(double amount) {
            return this.numberFormat.format(amount);
        }

        public Currency getCurrency() {
            return this.numberFormat.getCurrency();
        }

        public String formatRounded(double amount) {
            return this.integerFormat.format(amount);
        }
    }
}
