/*
 * A title-less alert dialog with a message, a title, an optional image and up to two buttons.
 * Callers set it up through the setters and add-button methods before it is first shown, because
 * onCreate reads those fields once to build the view. A button appears only if a listener was
 * added for it. The labels passed to the constructor replace the layout's text only when they are
 * non-empty.
 */
package com.ralnotor.ralnotor.Common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnotor.ralnotor.R;

public class MyAlertDialog extends Dialog {

    private final Context context;

    Button buttonOk, buttonCancel;
    TextView title, textViewMessage;

    String message;

    /**
     * A null or empty label keeps the button text from the layout.
     */
    String titlel, cancelTitle = "", okTitle = "";

    private View.OnClickListener onClickListenerOk, onClickListenerCancel;
    /**
     * -1 means no image; any other value is used as a drawable resource id.
     */
    private int imageResource = -1;
    ImageView imageView;

    public MyAlertDialog(Context context, String cancelTitle, String okTitle) {
        super(context);
        this.context = context;
        this.cancelTitle = cancelTitle;
        this.okTitle = okTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which is why the window is set
        // up before the layout is applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch outside does not dismiss the dialog; setCancelable is left unchanged, so back
        // press still can.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_alert);

        initializingView();
    }

    private void initializingView() {
        textViewMessage = (TextView) findViewById(R.id.textViewMessage);
        title = (TextView) findViewById(R.id.title);
        if (message == null) {
            textViewMessage.setText("");
        } else {
            textViewMessage.setText(message);
        }

        buttonCancel = (Button) findViewById(R.id.buttonCancel);
        if (onClickListenerCancel == null) {
            buttonCancel.setVisibility(View.GONE);
        } else {
            buttonCancel.setVisibility(View.VISIBLE);
            // The listener only handles the click and the dialog is not dismissed here, so the
            // listener must call dismiss if the dialog should close.
            buttonCancel.setOnClickListener(onClickListenerCancel);
            if (cancelTitle != null && !cancelTitle.isEmpty()) {
                buttonCancel.setText(cancelTitle);
            }
        }

        if (titlel == null) {
            // A null title falls back to the fixed text "Alert"; an empty string is shown as
            // empty.
            title.setText("Alert");
        } else {
            title.setText(titlel);
        }

        buttonOk = (Button) findViewById(R.id.buttonOk);
        if (onClickListenerOk == null) {
            buttonOk.setVisibility(View.GONE);
        } else {
            buttonOk.setVisibility(View.VISIBLE);
            buttonOk.setOnClickListener(onClickListenerOk);

            if (okTitle != null && !okTitle.isEmpty()) {
                buttonOk.setText(okTitle);
            }
        }

        imageView = (ImageView) findViewById(R.id.imageView);
        if (imageResource == -1) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(context.getResources().getDrawable(imageResource));
        }

    }

    public void setImage(int resource) {
        imageResource = resource;
    }

    public void setTitlel(String title) {
        this.titlel = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Passing null before the dialog is created leaves the OK button hidden.
     */
    public void addButtonOK(View.OnClickListener onClickListener) {
        this.onClickListenerOk = onClickListener;
    }

    public void addButtonCancel(View.OnClickListener onClickListener) {
        this.onClickListenerCancel = onClickListener;
    }
}
