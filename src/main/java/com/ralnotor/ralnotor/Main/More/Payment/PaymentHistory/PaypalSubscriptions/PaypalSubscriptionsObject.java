/*
 * Holds one subscription: its agreement id, package name, status, cancel time and detail lines.
 * All of them are set through setters and stay null until set.
 */
package com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.PaypalSubscriptions;

import com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.PaymentDetails.PaymentDetailsObject;

import java.util.ArrayList;

/**
 * One PayPal subscription with the detail lines of its payments.
 */
public class PaypalSubscriptionsObject {
    private String agreement_id;
    private String package_name;
    private String status;
    /**
     * Kept as a string, so no date parsing happens in this class.
     */
    private String cancel_time;
    /**
     * Uses PaymentDetailsObject, the same detail-line type PaymentHistoryObject uses, so both hold
     * their details as the same name and value pairs.
     */
    private ArrayList<PaymentDetailsObject> arrayListViewMore;

    public String getAgreement_id() {
        return agreement_id;
    }

    public void setAgreement_id(String agreement_id) {
        this.agreement_id = agreement_id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCancel_time() {
        return cancel_time;
    }

    public void setCancel_time(String cancel_time) {
        this.cancel_time = cancel_time;
    }

    public ArrayList<PaymentDetailsObject> getArrayListViewMore() {
        return arrayListViewMore;
    }

    public void setArrayListViewMore(ArrayList<PaymentDetailsObject> arrayListViewMore) {
        this.arrayListViewMore = arrayListViewMore;
    }
}
