package com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.PaymentOptionsList;

/**
 * One field of a billing account, such as an email or an account number.
 */
public class PaymentOptionsObject {
    private String name;
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
