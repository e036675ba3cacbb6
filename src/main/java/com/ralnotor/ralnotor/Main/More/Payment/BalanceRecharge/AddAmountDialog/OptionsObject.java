package com.ralnotor.ralnotor.Main.More.Payment.BalanceRecharge.AddAmountDialog;

/**
 * One fixed option of a payment method: its name and its value (kept in email).
 */
public class OptionsObject {
    private String id;
    private String name;
    private String email;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
