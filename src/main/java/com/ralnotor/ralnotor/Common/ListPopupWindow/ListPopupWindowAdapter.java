/*
 * Supplies rows for a popup list from a list of PopupItem entries, each shown as an icon and a
 * title tinted with the item's color, plus a divider line. The list view calls getCount and
 * getView; getView reuses recycled row views through a ViewHolder stored as the view's tag, so the
 * child lookups run only once per inflated row.
 */
package com.ralnotor.ralnotor.Common.ListPopupWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnotor.ralnotor.R;

import java.util.List;

public class ListPopupWindowAdapter extends BaseAdapter {

    Context context;
    LayoutInflater mLayoutInflater;
    List<PopupItem> mPopupItemList;

    public ListPopupWindowAdapter(Context context, List<PopupItem> popupItemList) {
        mLayoutInflater = LayoutInflater.from(context);
        mPopupItemList = popupItemList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mPopupItemList.size();
    }

    @Override
    public PopupItem getItem(int position) {
        return mPopupItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell items apart by id and must use the
        // position.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder is attached as the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // no divider below the last item
        holder.viewLine.setVisibility(View.VISIBLE);
        // The reset above matters because rows are recycled: with four items only position 3 hides
        // the divider, and a view reused from that row gets its divider back.
        if (mPopupItemList.size() - 1 == position)
            holder.viewLine.setVisibility(View.GONE);


        holder.tvTitle.setText(getItem(position).getTitle());
        holder.ivImage.setImageResource(getItem(position).getImageRes());

        holder.ivImage.setColorFilter(getItem(position).getColor());
        holder.tvTitle.setTextColor(getItem(position).getColor());

        return convertView;
    }

    static class ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
        View viewLine;

        ViewHolder(View v) {
            tvTitle = (TextView) v.findViewById(R.id.text);
            ivImage = (ImageView) v.findViewById(R.id.image);
            viewLine = v.findViewById(R.id.viewLine);
        }
    }
}
