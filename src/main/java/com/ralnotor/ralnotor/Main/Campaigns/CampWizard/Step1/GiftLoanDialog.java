/*
 * Shows one promote item's dialogue title and its questions as a selectable list, and reports the
 * user's choice when OK is pressed. The constructor takes an option index and a preselected
 * question index, and QuestionAdapter updates the question index on each tap through its listener.
 * On OK, a chosen question is reported through SetCurrentPosition and then to the listener set
 * with addButtonOK. With nothing chosen, an alert names the promote item instead.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step1;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.R;

public class GiftLoanDialog extends Dialog {

    public CampWizardStep1Item item;
    TextView textViewTitle;
    RecyclerView recyclerView;
    Button buttonCancel, buttonOk;
    QuestionAdapter adapter;
    SetCurrentPosition setcurrentPosition;
    /**
     * -1 means no question is chosen, and the adapter also sends -1 when the chosen row is tapped
     * again; currentPositionOption is only passed back, never changed here.
     */
    int currentPositionOption = -1, currentPositionQuestion = -1;
    private final Context context;
    private View.OnClickListener onClickListenerOk;

    public GiftLoanDialog(Context context, CampWizardStep1Item item,
                          int currentPositionOption, int currentPositionQuestion, SetCurrentPosition setcurrentPosition) {

        super(context);

        this.context = context;
        this.item = item;
        this.currentPositionOption = currentPositionOption;
        this.currentPositionQuestion = currentPositionQuestion;
        this.setcurrentPosition = setcurrentPosition;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The title feature has to be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Touches outside the window do not dismiss it.
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.dialog_gift_loan);

        initializingView();

        // Without an item, the title keeps its layout text and the list gets no adapter.
        if (item != null) {
            textViewTitle.setText(item.getDialogue_title());
            initializingRecyclerView();
        }

    }

    private void initializingView() {

        textViewTitle = (TextView) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        buttonCancel = (Button) findViewById(R.id.buttonCancel);
        buttonCancel.setVisibility(View.VISIBLE);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        buttonOk = (Button) findViewById(R.id.buttonOk);
        buttonOk.setVisibility(View.VISIBLE);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isValidFiled returns true, so the selection check below is what decides.
                if (isValidFiled()) {
                    if (currentPositionQuestion != -1) {
                        setcurrentPosition.currentPosition(currentPositionOption, currentPositionQuestion);
                        // addButtonOK must have been called before OK is tapped, since this
                        // listener is invoked directly. The dialog is not dismissed here; that is
                        // left to the listener.
                        onClickListenerOk.onClick(v);

                    } else {
                        // The message template gets the promote title, or an empty string when no
                        // item was given.
                        alert(String.format(context.getString(R.string.gift_loan_missing_select), item != null ? item.getPromote_title() : ""));
                    }
                }
            }
        });
    }

    void initializingRecyclerView() {

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with the preselected question, so a reopened dialog shows the earlier
        // choice checked.
        adapter = new QuestionAdapter(context, currentPositionQuestion, item.getQuestionArrayList(), new QuestionAdapter.MyQuestionListener() {
            @Override
            public void getObject(QuestionObject questionObject, int position) {
                // Keeps the dialog's copy in step with the adapter; OK reads this field, not the
                // adapter.
                currentPositionQuestion = position;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public boolean isValidFiled() {

        return true;
    }

    /**
     * Receives the option index first, then the question index.
     */
    public interface SetCurrentPosition {
        void currentPosition(int p1, int p2);
    }

    public void alert(String message) {

        // A null or empty message shows nothing.
        if (message != null && !message.equals("")) {
            final MyAlertDialog alertDialogFragment;
            alertDialogFragment = new MyAlertDialog(context, "", "");
            alertDialogFragment.setMessage(message);
            alertDialogFragment.addButtonOK(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogFragment.dismiss();
                }
            });
            alertDialogFragment.show();
        }
    }

    public void addButtonOK(View.OnClickListener onClickListener) {

        onClickListenerOk = onClickListener;
    }

}
