package com.ralnotor.ralnotor.Common.HelperGallery.ChooseFileSheet;

import android.view.View;

/**
 * One choice of ChooseFileSheet: its label and what a tap does.
 */
public class SheetObject {

    private String title;
    private View.OnClickListener onClickListener;

    public SheetObject(String title, View.OnClickListener onClickListener) {
        this.title = title;
        this.onClickListener = onClickListener;
    }

    public String getTitle() {
        return title;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
