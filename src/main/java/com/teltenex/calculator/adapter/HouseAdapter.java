/*
 * Binds each BillItem's period, payment and remaining fields into three text views, with no click
 * handling or listener. The adapter keeps the caller's list reference, so later edits to that list
 * show only after the caller notifies the adapter. A null list gives zero rows.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.teltenex.calculator.model.BillItem;
import com.teltenex.calculator.prefs.SettingsPrefs;

import java.util.List;

/**
 * Read-only rows showing period, payment and remaining for each bill item. Themes 0 and 1 share one
 * layout, and every other theme uses the second.
 */
public class HouseAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<BillItem> bills;

    public HouseAdapter(Context context, List<BillItem> bills) {
        this.context = context;
        this.bills = bills;
    }

    public HouseViewHolder createHolder(ViewGroup parent, int viewType) {
        SettingsPrefs mPrefs = new SettingsPrefs(context);
        // This is read for each new holder, so a theme change affects only holders created
        // afterwards.
        int pos = mPrefs.getThemePos();
        View view = null;
        if (pos == 0 || pos == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.house_item_layout, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.house_item_layout_two, parent, false);
        }

        return new HouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((HouseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindItem(HouseViewHolder holder, int position) {
        BillItem bill = bills.get(position);
        holder.periodText.setText(bill.period);
        holder.paymentText.setText(bill.payment);
        holder.remainingText.setText(bill.remaining);
    }

    @Override
    public int getItemCount() {
        return (bills != null) ? bills.size() : 0;
    }

    public class HouseViewHolder extends RecyclerView.ViewHolder {

        public TextView periodText;
        public TextView paymentText;
        public TextView remainingText;

        public HouseViewHolder(View itemView) {
            super(itemView);
            // Both layouts must define the count, provide and surplus ids, which hold period,
            // payment and remaining respectively. If an id is missing, its field is null and
            // binding throws.
            periodText = (TextView) itemView.findViewById(R.id.count);
            paymentText = (TextView) itemView.findViewById(R.id.provide);
            remainingText = (TextView) itemView.findViewById(R.id.surplus);
        }
    }

}
