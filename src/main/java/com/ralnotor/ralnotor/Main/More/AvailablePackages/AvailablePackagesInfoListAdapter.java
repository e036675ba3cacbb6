/*
 * Lists a package's feature rows as a name plus an optional status icon. The icon is chosen from
 * the string value of the row's available field. Rows reuse recycled views through a holder kept
 * in the view's tag, so each call only rebinds text and icon.
 */
package com.ralnotor.ralnotor.Main.More.AvailablePackages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnotor.ralnotor.R;

import java.util.List;

public class AvailablePackagesInfoListAdapter extends ArrayAdapter<InfoObject> {
    /**
     * The same list handed to the superclass; getCount and getView read it directly.
     */
    private List<InfoObject> filteredData = null;
    Context context;
    private LayoutInflater inflater;
    int resource;

    public AvailablePackagesInfoListAdapter(Context context, int resource, List<InfoObject>arrayList) {
        super(context, resource,arrayList);
            this.context = context;
            this.resource = resource;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.filteredData = arrayList;
    }

    public int getCount() {
            return filteredData.size();
        }

        private class ViewHolder {
            TextView textViewName;
            ImageView imageView;
        }

        public View getView(final int position, View view, ViewGroup parent) {

            final InfoObject item = filteredData.get(position);

            if (view == null) {
                // Inflates only when no recycled view is offered, and stores the holder as its tag
                // so later calls skip the findViewById lookups.
                view = inflater.inflate(resource, null);

                final ViewHolder holder = new ViewHolder();

                holder.textViewName = (TextView) view.findViewById(R.id.textViewName);
                holder.imageView = (ImageView) view.findViewById(R.id.imageView);
                view.setTag(holder);
            }
            final ViewHolder holder = (ViewHolder) view.getTag();

                holder.textViewName.setText(item.getName());


                // getAvailable must not be null, since a switch on a null String throws. "true"
                // and "false" choose chk_true or chk_false, and the literal text "null" hides the
                // icon. Any other value leaves the icon as a recycled view had it.
                switch (item.getAvailable()) {
                    case "true":

                        holder.imageView.setImageResource(R.drawable.chk_true);
                        holder.imageView.setVisibility(View.VISIBLE);

                        break;
                    case "false":
                        holder.imageView.setImageResource(R.drawable.chk_false);
                        holder.imageView.setVisibility(View.VISIBLE);

                        break;
                    case "null":
                        holder.imageView.setVisibility(View.GONE);
                        break;

                }

                view.setTag(holder);

            return view;
        }

    }
