package com.ralnotor.ralnotor.Common.HelperGallery.ChooseFileSheet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralnotor.ralnotor.R;

/**
 * Bottom sheet for a file slot: choose from the device, and Open, Save, Remove for a file already
 * there. Only the actions whose listener is set get a button; Cancel is always shown. The
 * listeners are read when the view is created, so set them before show().
 */
@SuppressLint("ValidFragment")
public class ChooseImageDialogFragment extends BottomSheetDialogFragment {

    public View.OnClickListener onClickListenerGallery;
    public View.OnClickListener onClickListenerRemove;
    public View.OnClickListener onClickListenerOpen;
    public View.OnClickListener onClickListenerSave;
    public View.OnClickListener onClickListenerCancel;
    private String title;
    private String desc;

    public static ChooseImageDialogFragment getInstance(String title, String desc) {
        ChooseImageDialogFragment sheet = new ChooseImageDialogFragment();
        sheet.title = title;
        sheet.desc = desc;
        return sheet;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = ChooseFileSheet.sheetLayout(inflater.getContext(), title, desc);
        if (onClickListenerGallery != null) {
            ChooseFileSheet.addButton(layout, getResources().getString(R.string.ChooseGallery), onClickListenerGallery);
        }
        if (onClickListenerOpen != null) {
            ChooseFileSheet.addButton(layout, "Open", onClickListenerOpen);
        }
        if (onClickListenerSave != null) {
            ChooseFileSheet.addButton(layout, "Save", onClickListenerSave);
        }
        if (onClickListenerRemove != null) {
            ChooseFileSheet.addButton(layout, "Remove", onClickListenerRemove);
        }
        ChooseFileSheet.addButton(layout, "Cancel", onClickListenerCancel);
        return layout;
    }
}
