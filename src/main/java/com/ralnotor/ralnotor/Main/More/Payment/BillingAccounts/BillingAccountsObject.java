/*
 * Holds one billing account as a list row: its id, the payment method's name, date and icon, a
 * favorite flag, a loading flag and the account's fields as PaymentOptionsObject rows. Everything
 * is set through setters after the default constructor, so the strings and the list start null and
 * both flags start false.
 */
package com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts;

import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.PaymentOptionsList.PaymentOptionsObject;

import java.util.ArrayList;

/**
 * One billing account with its payment method and the fields entered for it.
 */
public class BillingAccountsObject {
    private String id;
    private String paymentName;
    private String date;
    private String icon;
    /**
     * Stays false unless setFavorite(true) is called. Its getter follows the boolean naming,
     * isFavorite.
     */
    private boolean favorite;
    /**
     * True while a change of this account is being sent.
     */
    private boolean loading;
    /**
     * Null until set. getArrayListPaymentOptions returns this same list, not a copy.
     */
    private ArrayList<PaymentOptionsObject> arrayListPaymentOptions;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public ArrayList<PaymentOptionsObject> getArrayListPaymentOptions() {
        return arrayListPaymentOptions;
    }

    public void setArrayListPaymentOptions(ArrayList<PaymentOptionsObject> arrayListPaymentOptions) {
        this.arrayListPaymentOptions = arrayListPaymentOptions;
    }
}
