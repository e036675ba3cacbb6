/*
 * Shows a bottom sheet inflated from custom_bottom_sheet with a save button and a cancel button.
 * Each button is wired to a listener that the caller assigns to the public fields before the
 * sheet's view is created. Cancelling the sheet itself, as by back press or a tap outside, runs
 * the same cancel listener that the cancel button uses.
 */
package com.ralnotor.ralnotor.Common;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralnotor.ralnotor.R;

@SuppressLint("ValidFragment")
public class BottomDialogFragment extends BottomSheetDialogFragment {

    public View.OnClickListener onClickListenerOk;
    public View.OnClickListener onClickListenerCancel;
    public Button buttonSave, buttonCancel;

    public static BottomDialogFragment getInstance(){
        return new BottomDialogFragment();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The listener is called with no null check, so onClickListenerCancel must be set before
        // the sheet can be cancelled; the fragment's root view is passed as the clicked view.
        onClickListenerCancel.onClick(getView());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_bottom_sheet, container, false);


         buttonSave = (Button) view.findViewById(R.id.buttonSave);
         buttonCancel = (Button)view.findViewById(R.id.buttonCancel);

        // The listener fields are read only here, so assigning them after onCreateView has run
        // does not change what the buttons do.
        buttonSave.setOnClickListener(onClickListenerOk);
        buttonCancel.setOnClickListener(onClickListenerCancel);





        return view;
    }


}
