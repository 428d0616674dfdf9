/*
 * Shows each CurrencyItem's code and name in one of two theme layouts and hands the tapped item to
 * a CurrencySelectListener. Items are fetched by the position captured at bind time, both for
 * display and when the click fires. The list therefore must not change unless the caller also
 * notifies the adapter. A null list yields zero rows.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.teltenex.calculator.net.CurrencyItem;
import com.teltenex.calculator.prefs.SettingsPrefs;

import java.util.List;

public class CurrencyAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CurrencyItem> currencies;
    private CurrencySelectListener listener;

    public CurrencyAdapter(Context context, List<CurrencyItem> currencies,
                           CurrencySelectListener listener) {
        this.context = context;
        this.currencies = currencies;
        this.listener = listener;
    }

    public CurrencyViewHolder createHolder(ViewGroup parent, int viewType) {
        SettingsPrefs mPrefs = new SettingsPrefs(context);
        // This is read once per new holder: themes 0 and 1 inflate currency_select, and any other
        // value inflates currency_select_two.
        int pos = mPrefs.getThemePos();
        View view = null;
        if (pos == 0 || pos == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.currency_select, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.currency_select_two, parent, false);
        }

        return new CurrencyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CurrencyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindItem(CurrencyViewHolder holder, final int position) {
        holder.code.setText(currencies.get(position).getCode());
        holder.name.setText(currencies.get(position).getName());
        // The click looks the item up again by the bound position at tap time, so it gets whatever
        // sits at that index then, not the item shown during bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCurrencySelected(currencies.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return (currencies != null) ? currencies.size() : 0;
    }

    /**
     * Both layouts must provide the code and name ids, or the matching field is null and binding
     * throws.
     */
    class CurrencyViewHolder extends RecyclerView.ViewHolder {

        public TextView code;
        public TextView name;

        public CurrencyViewHolder(View itemView) {
            super(itemView);
            code = (TextView) itemView.findViewById(R.id.code);
            name = (TextView) itemView.findViewById(R.id.name);
        }

    }

}
