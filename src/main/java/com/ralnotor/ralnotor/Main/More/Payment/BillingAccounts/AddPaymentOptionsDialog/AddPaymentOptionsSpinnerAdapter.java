/*
 * Spinner adapter over the dialog's list of payment types, held by reference rather than copied.
 * The closed spinner shows row 0 as a grey prompt. The open list hides rows whose type is null, so
 * the placeholder cannot be picked from it.
 */
package com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.AddPaymentOptionsDialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class AddPaymentOptionsSpinnerAdapter extends BaseAdapter {
    Context context;
    ArrayList<AddPaymentOptionsObject> countryList;
    LayoutInflater inflter;

    public AddPaymentOptionsSpinnerAdapter(Context applicationContext, ArrayList<AddPaymentOptionsObject> countryList) {
        this.context = applicationContext;
        this.countryList = countryList;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return countryList.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        view = inflter.inflate(R.layout.social_range_spinner_row, null);
        AddPaymentOptionsObject item = countryList.get(i);
        TextView textViewName = view.findViewById(R.id.textViewName);

        // The first row is the placeholder and is shown greyed out
        if (i == 0) {
            textViewName.setTextColor(context.getResources().getColor(R.color.colorLightGray));
        } else {
            textViewName.setTextColor(context.getResources().getColor(R.color.black_color));
        }

        textViewName.setText(item.getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The context must be an Activity for this cast. A convertView passed in is reused
            // instead.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.social_range_spinner_row, parent, false);
        }

        AddPaymentOptionsObject item = countryList.get(position);
        TextView textView = convertView.findViewById(R.id.textViewName);

        // Null-type rows such as the placeholder collapse their text. The other branch sets
        // visibility back, because a reused view may have been hidden.
        if (item.getType() == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(item.getName());
            textView.setVisibility(View.VISIBLE);
            textView.setTextColor(context.getResources().getColor(R.color.black_color));
        }


        return convertView;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


}
