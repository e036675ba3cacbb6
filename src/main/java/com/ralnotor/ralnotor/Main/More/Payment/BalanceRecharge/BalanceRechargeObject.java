/*
 * Plain holder for one request's fields. All of them are strings, with no parsing or checks.
 * Fields are set one by one through the setters and read back through the getters; any field never
 * set stays null.
 */
package com.ralnotor.ralnotor.Main.More.Payment.BalanceRecharge;

/**
 * One recharge or claim request with its amount, method, dates and status.
 */
public class BalanceRechargeObject {
    private String cr_id;
    private String reffId;
    /**
     * Kept as text, so the amount is shown as received and never converted to a number here.
     */
    private String price;
    private String paymentMethod;
    private String date;
    /**
     * status and current_stauts are separate fields; setting one leaves the other untouched.
     */
    private String status;
    private String current_stauts;

    public String getCr_id() {
        return cr_id;
    }

    public void setCr_id(String cr_id) {
        this.cr_id = cr_id;
    }

    public String getReffId() {
        return reffId;
    }

    public void setReffId(String reffId) {
        this.reffId = reffId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCurrent_stauts() {
        return current_stauts;
    }

    public void setCurrent_stauts(String current_stauts) {
        this.current_stauts = current_stauts;
    }
}
