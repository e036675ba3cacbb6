/*
 * Builds a bottom sheet in code, with no layout file. getInstance stores the item list, title and
 * description in fields. onCreateView then builds the vertical layout through sheetLayout, adds
 * one borderless button per SheetObject in list order, and adds Cancel last. sheetLayout and
 * addButton are static and package-visible so that ChooseImageDialogFragment builds the same look
 * from them. No button here dismisses the sheet; any closing is up to the listeners.
 */
package com.ralnotor.ralnotor.Common.HelperGallery.ChooseFileSheet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Bottom sheet with a title, a description, one button per SheetObject and a Cancel button. The
 * items and onClickListenerCancel are read when the view is created, so set them before show().
 * An empty title or description is left out.
 */
@SuppressLint("ValidFragment")
public class ChooseFileSheet extends BottomSheetDialogFragment {

    /**
     * A null listener still gives a Cancel button, but tapping it does nothing.
     */
    public View.OnClickListener onClickListenerCancel;
    private ArrayList<SheetObject> arrayList;
    private String title;
    private String desc;

    public static ChooseFileSheet getInstance(ArrayList<SheetObject> arrayList, String title, String desc) {
        ChooseFileSheet sheet = new ChooseFileSheet();
        sheet.arrayList = arrayList;
        sheet.title = title;
        sheet.desc = desc;
        return sheet;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = sheetLayout(inflater.getContext(), title, desc);
        // A null list gives a sheet whose only button is Cancel.
        if (arrayList != null) {
            for (SheetObject item : arrayList) {
                addButton(layout, item.getTitle(), item.getOnClickListener());
            }
        }
        addButton(layout, "Cancel", onClickListenerCancel);
        return layout;
    }

    /**
     * The vertical layout both sheets use, with the title and description on top.
     */
    static LinearLayout sheetLayout(Context context, String title, String desc) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16dp is converted to pixels for the current screen; at density 2.0 that is 32 px on each
        // side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        layout.setPadding(padding, padding, padding, padding);
        addText(layout, title, 18);
        addText(layout, desc, 14);
        return layout;
    }

    private static void addText(LinearLayout layout, String text, int sizeSp) {
        // Both null and "" are skipped, so with neither a title nor a description the sheet holds
        // only buttons.
        if (text != null && !text.equals("")) {
            TextView textView = new TextView(layout.getContext());
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            textView.setGravity(Gravity.CENTER);
            layout.addView(textView);
        }
    }

    static void addButton(LinearLayout layout, String text, View.OnClickListener onClickListener) {
        // Each button takes the full width and uses the platform borderless style.
        Button button = new Button(layout.getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setOnClickListener(onClickListener);
        layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
