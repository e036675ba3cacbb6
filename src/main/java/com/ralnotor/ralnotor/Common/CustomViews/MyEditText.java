/*
 * A labelled input field that inflates an icon, an EditText and an underline, validates its text
 * against a rule named in XML, and colors itself by the user type stored in ShearedPreference.
 * onFinishInflate wires the views and applies hint, gravity and input type. It also installs a
 * text watcher that recolors the text on each change and a focus listener that calls updateView.
 * For the "re_pass" rule, onAttachedToWindow later resolves the linked password field so
 * isEditTextValid can compare the two. Forms call isValid on submit, which shows a MyAlertDialog
 * with the configured message when the field is missing or invalid.
 */
package com.ralnotor.ralnotor.Common.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.LaunchApp.UserType;
import com.ralnotor.ralnotor.R;

public class MyEditText extends LinearLayout {


    /**
     * Icon drawable from XML; when it is null, onFinishInflate hides the icon container.
     */
    public Drawable Image;
    public int Hint = -1;
    /**
     * Rule key read by isEditTextValid, such as "email" or "re_pass"; null or an unknown key
     * counts as valid. It is also passed to updateInputType.
     */
    public String InputValidation = "";

    /**
     * Applied after InputValidation in onFinishInflate, so its input type wins where both keys map
     * to one.
     */
    private String inputType = "";
    /**
     * Read as a float and cast to int before setGravity; -1 leaves the layout's gravity.
     */
    private float GravityEditText = -1;

    /**
     * Null lets an empty field pass isValid; otherwise isValid shows this message and fails.
     */
    public String MissingAlertMessage;
    /**
     * Null makes isValid skip the rule check entirely, though the text color still follows the
     * rule while typing.
     */
    public String InvalidAlertMessage;

    /**
     * Resolved from relatedPassValidation after attachment. Until then it is null, and a "re_pass"
     * field counts as valid.
     */
    private MyEditText myEditTextPass;
    private int relatedPassValidation = -1;

    // region Views
    public LinearLayout linearIcon;
    public ImageView imageView;
    public View viewLine;
    public EditText editText;
    public LinearLayout linearLayout;
    // endregion

    private Context context;
    ShearedPreference userSessionManager;


    public MyEditText(Context context) {
        super(context);
        this.context = context;
        initializeViews(context);

    }

    public MyEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        parseAttributes(context, attrs);
        initializeViews(context);
    }

    public MyEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        parseAttributes(context, attrs);
        initializeViews(context);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        // Hint and relatedPassValidation use -1 for "not set". Missing string attributes come
        // back null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyEditTextAttrs);
        Image = typedArray.getDrawable(R.styleable.MyEditTextAttrs_editIcon);
        Hint = typedArray.getResourceId(R.styleable.MyEditTextAttrs_editHint, -1);
        inputType = typedArray.getString(R.styleable.MyEditTextAttrs_editInputType);
        InvalidAlertMessage = typedArray.getString(R.styleable.MyEditTextAttrs_editInvalidMessage);
        MissingAlertMessage = typedArray.getString(R.styleable.MyEditTextAttrs_editMissingMessage);
        InputValidation = typedArray.getString(R.styleable.MyEditTextAttrs_editValidation);
        relatedPassValidation = typedArray.getResourceId(R.styleable.MyEditTextAttrs_editPasswordField, -1);
        GravityEditText = typedArray.getFloat(R.styleable.MyEditTextAttrs_editGravity, -1);
        typedArray.recycle();

    }

    private void initializeViews(Context context) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_edit_text, this);


    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
        // Created here, before the listeners below that read the user type on every text and focus
        // change.
        userSessionManager = new ShearedPreference(context);

        imageView = (ImageView) findViewById(R.id.imageView);
        viewLine = findViewById(R.id.viewLine);
        editText = (EditText) findViewById(R.id.editText);
        linearIcon = (LinearLayout) findViewById(R.id.linearIcon);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);

        linearLayout.setBackgroundResource(R.drawable.edit_text_border_not_selected);


        // A null Image clears the icon, and the check below reads that to hide linearIcon.
        imageView.setImageDrawable(Image);

        if (!(Hint == -1))
            editText.setHint(Hint);

        imageView.setColorFilter(getResources().getColor(R.color.colorLightGray));

        if (imageView.getDrawable() == null)
            linearIcon.setVisibility(View.GONE);
        else
            linearIcon.setVisibility(View.VISIBLE);

        if (GravityEditText != -1)
            editText.setGravity((int) GravityEditText);

        // Example: validation "pass" with inputType "textMultiLine" ends as multiline text,
        // because the second call overrides the input type set by the first.
        if (InputValidation != null)
            updateInputType(InputValidation);

        if (inputType != null)
            updateInputType(inputType);

        // Text already in the field at inflation gets the selected look now, since the focus
        // listener fires only on later focus changes. Advertisers get the default selected border
        // and colorPrimaryAdv; other user types get the _inf border and colorPrimaryInf.
        if (!editText.getText().toString().equals("")) {

            if (userSessionManager.getUserType().equals(String.valueOf(UserType.advertiser.getType()))) {
                linearLayout.setBackgroundResource(R.drawable.edit_text_border_selected);
                viewLine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryAdv));
                editText.setTextColor(getResources().getColor(R.color.black_color));

            } else {

                linearLayout.setBackgroundResource(R.drawable.edit_text_border_selected_inf);
                viewLine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryInf));
                editText.setTextColor(getResources().getColor(R.color.black_color));

            }
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Validation runs on every change, so the text shows colorEditTextAlert while
                // typing until it passes. The three branches set the same colors, and a user type
                // that is non-empty and matches neither known type leaves the color unchanged.
                boolean validation = isEditTextValid();

                if (userSessionManager.getUserType() == null || userSessionManager.getUserType().equals("")) {
                    if (validation)
                        editText.setTextColor(getResources().getColor(R.color.black_color));
                    else
                        editText.setTextColor(getResources().getColor(R.color.colorEditTextAlert));
                } else if (userSessionManager.getUserType().equals(String.valueOf(UserType.advertiser.getType()))) {
                    if (validation)
                        editText.setTextColor(getResources().getColor(R.color.black_color));
                    else
                        editText.setTextColor(getResources().getColor(R.color.colorEditTextAlert));

                } else if (userSessionManager.getUserType().equals(String.valueOf(UserType.influencer.getType()))) {
                    if (validation)
                        editText.setTextColor(getResources().getColor(R.color.black_color));

                    else
                        editText.setTextColor(getResources().getColor(R.color.colorEditTextAlert));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateView(hasFocus);

            }
        });

    }


    /**
     * The field looks idle only when it is unfocused and its trimmed text is empty; focus or any
     * text shows the selected look. A null or empty user type is styled like an advertiser, and
     * any other value that isn't advertiser is styled like an influencer. The icon tint is set
     * only when an icon exists.
     */
    public void updateView(boolean hasFocus) {


        if (!hasFocus && editText.getText().toString().trim().equals("")) {
            if (imageView.getDrawable() != null)
                imageView.setColorFilter(getResources().getColor(R.color.colorLightGray));

            linearLayout.setBackgroundResource(R.drawable.edit_text_border_not_selected);
            viewLine.setBackgroundColor(getResources().getColor(R.color.colorLightGray));
        } else {
            if (imageView.getDrawable() != null) {
                if (userSessionManager.getUserType() == null || userSessionManager.getUserType().equals(""))
                    imageView.setColorFilter(getResources().getColor(R.color.colorPrimaryAdv));
                else if (userSessionManager.getUserType().equals(String.valueOf(UserType.advertiser.getType())))
                    imageView.setColorFilter(getResources().getColor(R.color.colorPrimaryAdv));
                else
                    imageView.setColorFilter(getResources().getColor(R.color.colorPrimaryInf));
            }

            if (userSessionManager.getUserType() == null || userSessionManager.getUserType().equals("")) {
                linearLayout.setBackgroundResource(R.drawable.edit_text_border_selected);
                viewLine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryAdv));
                editText.setTextColor(getResources().getColor(R.color.black_color));
            } else if (userSessionManager.getUserType().equals(String.valueOf(UserType.advertiser.getType()))) {
                linearLayout.setBackgroundResource(R.drawable.edit_text_border_selected);
                viewLine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryAdv));
                editText.setTextColor(getResources().getColor(R.color.black_color));
            } else {
                linearLayout.setBackgroundResource(R.drawable.edit_text_border_selected_inf);
                viewLine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryInf));
                editText.setTextColor(getResources().getColor(R.color.black_color));

            }
        }

    }

    @Override
    protected void onAttachedToWindow() {

        if (InputValidation != null) {
            if (InputValidation.equals("re_pass")) {

                // Posting defers the lookup of the linked password field until after attachment.
                // It searches this view's root (an Activity's or a dialog's window) by
                // relatedPassValidation. Unset, that is -1, View.NO_ID, for which findViewById
                // returns null, so myEditTextPass stays null.
                new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {

                                    myEditTextPass = (MyEditText) getRootView().findViewById(relatedPassValidation);
                                }
                            }
                            , 0L);
            }
        }
        super.onAttachedToWindow();
    }

    /**
     * Emptiness is tested on trimmed text, so "   " counts as missing, while the rule check sees
     * the untrimmed text. Example: an empty field with MissingAlertMessage null returns true with
     * no dialog, even when InvalidAlertMessage is set.
     */
    public boolean isValid() {
        if (editText.getText().toString().trim().equals("")) {
            if (MissingAlertMessage == null)
                return true;
            else {
                alert(MissingAlertMessage);
                return false;
            }
        }

        if (InvalidAlertMessage != null) {

            boolean validation = isEditTextValid();
            if (!validation) {
                alert(InvalidAlertMessage);
                return false;
            }
        }
        return true;
    }

    /**
     * This only checks the text, except for "pass", which also applies the password transformation
     * on each call. Keys not listed here, including "number" and "textMultiLine", leave validation
     * true.
     */
    public boolean isEditTextValid() {
        boolean validation = true;
        if (InputValidation != null) {
            switch (InputValidation) {
                case "name":
                    validation = CommonFunc.validName(editText.getText().toString());

                    break;

                case "full_name":
                    validation = CommonFunc.validFullName(editText.getText().toString());
                    break;
                case "email":
                    validation = CommonFunc.validEmail(editText.getText().toString());

                    break;
                case "phone":
                    validation = CommonFunc.validKuwaitNumber(editText.getText().toString(), true);
                    break;

                case "pass":
                    validation = CommonFunc.validPass(editText.getText().toString());
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                    break;
                case "re_pass":
                    // Until the posted lookup in onAttachedToWindow has run, or when no field is
                    // linked, "re_pass" stays valid.
                    if (myEditTextPass != null)
                        validation = myEditTextPass.editText.getText().toString().equals(editText.getText().toString());
                    break;
                case "civil":
                    validation = CommonFunc.validCivil(editText.getText().toString());
                    break;
                case "message":
                    validation = CommonFunc.validMessage(editText.getText().toString());
                    break;
            }
        }
        return validation;
    }

    /**
     * Keys not listed, such as "full_name", "civil" or "message", keep the input type from the
     * inflated layout.
     */
    public void updateInputType(String key) {
        switch (key) {
            case "name":
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case "email":
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case "phone":
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case "number":
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "pass":
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case "re_pass":
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case "textMultiLine":
                // Single-line mode is turned off and the IME is told not to replace Enter with an
                // editor action, so Enter can add lines.
                editText.setSingleLine(false);
                editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE
                        | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                break;

        }
    }


    /**
     * Null and empty messages show nothing; isValid still returns false for a message that is
     * empty but not null.
     */
    public void alert(final String error) {
        if (error != null) {

            if (!error.equals("")) {


                final MyAlertDialog alertDialogFragment = new MyAlertDialog(context, "", "");
                alertDialogFragment.setMessage(error);
                alertDialogFragment.addButtonOK(new OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The OK button only dismisses the dialog; the field is not cleared or
                        // focused.
                        alertDialogFragment.dismiss();

                    }
                });
                alertDialogFragment.show();
            }
        }
    }


}
