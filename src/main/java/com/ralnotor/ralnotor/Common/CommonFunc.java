package com.ralnotor.ralnotor.Common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.wang.avi.AVLoadingIndicatorView;

import java.text.DecimalFormat;

/**
 * Small helpers shared by the screens: alerts, keyboard, clipboard, number formatting and the
 * field checks MyEditText runs.
 */
public class CommonFunc {

    /**
     * Shows the message in MyAlertDialog with the default "Alert" title and an OK button that
     * closes it. The context must be able to show a dialog.
     */
    public static void alert(Context context, String message) {
        final MyAlertDialog myAlertDialog = new MyAlertDialog(context, "", "");
        myAlertDialog.setMessage(message);
        myAlertDialog.addButtonOK(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.show();
    }

    /**
     * Does nothing unless the context is an activity with a focused view.
     */
    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            View view = ((Activity) context).getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Short count with one decimal at most: 950 gives "950", 1500 gives "1.5K", 2500000 gives
     * "2.5M".
     */
    public static String Format(double value) {
        String[] suffix = {"", "K", "M", "B", "T"};
        int index = 0;
        while (Math.abs(value) >= 1000 && index < suffix.length - 1) {
            value /= 1000;
            index++;
        }
        return new DecimalFormat("#.#").format(value) + suffix[index];
    }

    /**
     * loading true hides the button and shows the indicator; false does the reverse.
     */
    public static void progressButton(Context context, Button button, AVLoadingIndicatorView loadingIndicator, boolean loading) {
        button.setVisibility(loading ? View.GONE : View.VISIBLE);
        loadingIndicator.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Letters, digits, spaces and . _ ' - only, at least 2 characters.
     */
    public static boolean validName(String name) {
        return name.trim().matches("[\\p{L}\\p{N} ._'-]{2,}");
    }

    /**
     * At least two words of letters.
     */
    public static boolean validFullName(String name) {
        return name.trim().matches("[\\p{L}.'-]+( +[\\p{L}.'-]+)+");
    }

    public static boolean validEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * Kuwait numbers have 8 digits, optionally after +965 or 00965. Mobiles start with 5, 6 or 9;
     * with onlyMobile false a landline (starting with 2) passes too.
     */
    public static boolean validKuwaitNumber(String number, boolean onlyMobile) {
        String digits = number.trim().replaceAll("[ -]", "").replaceFirst("^(\\+|00)965", "");
        return digits.matches(onlyMobile ? "[569]\\d{7}" : "[2569]\\d{7}");
    }

    /**
     * At least 6 characters.
     */
    public static boolean validPass(String pass) {
        return pass.length() >= 6;
    }

    /**
     * A Kuwait civil ID: 12 digits.
     */
    public static boolean validCivil(String civil) {
        return civil.trim().matches("\\d{12}");
    }

    public static boolean validMessage(String message) {
        return message.trim().length() > 0;
    }
}
