/*
 * Feeds SMS offer rows to a list, one row for each entry in the list passed at construction.
 * getView inflates the row layout only for a new view and caches its three text views in a
 * ViewHolder kept as the view's tag. On reuse it reads the holder back, then fills in the
 * description, name and formatted price.
 */
package com.velriza.app.android.adapters.sms;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velriza.app.android.R;
import com.velriza.app.android.models.api.sms.Data;
import com.velriza.app.android.utils.Utilities;

import java.util.ArrayList;

public class SMSAdapter extends BaseAdapter {
    private ArrayList<Data> listSMS = null;
    private Activity mContext;

    public SMSAdapter(Activity context, ArrayList<Data> listSMS) {
        this.listSMS = listSMS;
        mContext = context;
    }

    @Override
    public int getCount() {
        // The count is read live from the shared list, so changes to it appear once the owner
        // calls notifyDataSetChanged.
        return listSMS.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Data vo = listSMS.get(position);

        View myView = convertView;
        try
        {
            ViewHolder holder;

            // The holder is created only with a newly inflated row; a recycled view is expected to
            // carry the ViewHolder tag set here.
            if (convertView == null) {
                myView = inflater.inflate(R.layout.row_sms, null);
                holder = new ViewHolder();
                holder.tvDesc = (TextView) myView.findViewById(R.id.textViewDes);
                holder.tvName = (TextView) myView.findViewById(R.id.textViewName);
                holder.tvPrice = (TextView) myView.findViewById(R.id.textViewPrice);

                myView.setTag(holder);
            } else
                holder = (ViewHolder) myView.getTag();

            // The day count is followed by a fixed suffix, for example 30 is shown with the suffix
            // after it.
            holder.tvDesc.setText(vo.getDays() + " ngày");
            holder.tvName.setText(vo.getItemName());

            // If the price does not parse as a number, the raw string is shown with " VND"
            // instead, e.g. "free" becomes "free VND".
            try {
                String price = Utilities.priceToString(Double.parseDouble(vo.getPrice())) + " VND";
                holder.tvPrice.setText(price.trim());
            } catch (Exception e) {
                holder.tvPrice.setText(vo.getPrice() + " VND");
            }
        }
        catch (Exception e) {
            // Any exception while inflating or binding the row makes this method return null.
            myView = null;
        }

        return myView;
    }

    /**
     * Holds the row's text views so that filling a recycled row needs no further findViewById
     * lookups.
     */
    public static class ViewHolder {
        public TextView tvDesc;
        public TextView tvName;
        public TextView tvPrice;
    }
}
