/*
 * Holds one payment method: its id, name, a short code, its PaymentType and, optionally, a list of
 * OptionsObject. An object is either created empty and filled through the setters, or built by the
 * three-argument constructor, which leaves ps_shotcode and arrayListOptions null.
 */
package com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.AddPaymentOptionsDialog;

import com.ralnotor.ralnotor.Main.More.Payment.BalanceRecharge.AddAmountDialog.OptionsObject;

import java.util.ArrayList;

/**
 * A payment method offered in the payment spinners. The first row of a spinner has id "" and a
 * null type. arrayListOptions holds the method's fixed options (recharge only).
 */
public class AddPaymentOptionsObject {
    private String id;
    private String name;
    private String ps_shotcode;
    private PaymentType type;
    private ArrayList<OptionsObject> arrayListOptions;

    public AddPaymentOptionsObject() {
    }

    public AddPaymentOptionsObject(String id, String name, PaymentType type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPs_shotcode() {
        return ps_shotcode;
    }

    public void setPs_shotcode(String ps_shotcode) {
        this.ps_shotcode = ps_shotcode;
    }

    public PaymentType getType() {
        return type;
    }

    public void setType(PaymentType type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object. It is null until setArrayListOptions is called.
     */
    public ArrayList<OptionsObject> getArrayListOptions() {
        return arrayListOptions;
    }

    public void setArrayListOptions(ArrayList<OptionsObject> arrayListOptions) {
        this.arrayListOptions = arrayListOptions;
    }
}
