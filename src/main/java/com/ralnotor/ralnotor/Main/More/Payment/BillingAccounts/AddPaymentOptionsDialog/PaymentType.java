/*
 * Maps each payment method to a fixed integer code and back, filling a lookup table from code to
 * constant once when the enum loads.
 */
package com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.AddPaymentOptionsDialog;

import java.util.HashMap;
import java.util.Map;

public enum PaymentType {
    Paypal(1),
    Western(2),Cash(3),Bank(4),Paypal_manual(5);
    private static Map map = new HashMap<>();
    static {
        for (PaymentType pageType : PaymentType.values()) {
            map.put(pageType.type, pageType);
        }
    }


    private int type;
    PaymentType(int value) {
        this.type = value;
    }

    /**
     * Looks the code up in that table, so an unknown code such as 0 or 6 returns null rather than
     * throwing.
     */
    public static PaymentType valueOf(int pageType) {
        return (PaymentType) map.get(pageType);
    }
    public int getType(){
        return type;
    }
}
