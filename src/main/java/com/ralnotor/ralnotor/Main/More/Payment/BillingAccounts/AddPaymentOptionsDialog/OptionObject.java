package com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.AddPaymentOptionsDialog;

import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;

/**
 * One input field a payment method asks for: its id, hint, field type and the MyEditText built
 * for it.
 */
public class OptionObject {
    private String id;
    private String hint;
    private String type;
    private MyEditText myEditText;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MyEditText getMyEditText() {
        return myEditText;
    }

    public void setMyEditText(MyEditText myEditText) {
        this.myEditText = myEditText;
    }
}
