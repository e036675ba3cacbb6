/*
 * Holds one balance payment as text fields plus a list of PaymentDetailsObject lines, all filled
 * through setters. Fields that are never set stay null.
 */
package com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.BalancePayment;

import com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.PaymentDetails.PaymentDetailsObject;

import java.util.ArrayList;

/**
 * One balance payment with the detail lines shown under "view more".
 */
public class PaymentHistoryObject {
    /**
     * Kept as a string, so the amount is displayed as given, with no numeric formatting here.
     */
    private String amount;
    private String date;
    private String paymentType;
    private String description;
    /**
     * Stored and returned as the same list reference; null until setArrayListViewMore is called.
     */
    private ArrayList<PaymentDetailsObject> arrayListViewMore;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<PaymentDetailsObject> getArrayListViewMore() {
        return arrayListViewMore;
    }

    public void setArrayListViewMore(ArrayList<PaymentDetailsObject> arrayListViewMore) {
        this.arrayListViewMore = arrayListViewMore;
    }
}
