/*
 * Immutable pair of strings: both are fixed by the constructor and only read afterwards, since the
 * class has no setters.
 */
package com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.PaymentDetails;

/**
 * One "name: value" detail line of a payment.
 */
public class PaymentDetailsObject {
    private String name;
    private String dec;

    public PaymentDetailsObject(String name, String dec) {
        this.name = name;
        this.dec = dec;
    }

    public String getName() {
        return name;
    }

    public String getDec() {
        return dec;
    }
}
