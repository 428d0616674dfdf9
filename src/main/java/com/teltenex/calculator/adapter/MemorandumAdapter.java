/*
 * Lists memos, stored as ExpenseRecord, with title, content and a formatted date, using one of
 * four layouts chosen by theme. A row tap passes the holder's current adapter position to
 * OnMemorandumClickListener. That position indexes the same list the caller passed in. A null list
 * yields zero rows.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.teltenex.calculator.model.ExpenseRecord;
import com.teltenex.calculator.prefs.SettingsPrefs;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MemorandumAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ExpenseRecord> memos;
    private OnMemorandumClickListener listener;

    public MemorandumAdapter(Context context, List<ExpenseRecord> memos,
                             OnMemorandumClickListener listener) {
        this.context = context;
        this.memos = memos;
        this.listener = listener;
    }

    public MemorandumViewHolder createHolder(ViewGroup parent, int viewType) {
        SettingsPrefs mPrefs = new SettingsPrefs(context);
        // Themes 0, 1 and 2 each have their own layout; any other value, including a negative one,
        // gets memorandum_list_4.
        int pos = mPrefs.getThemePos();
        View view = null;
        if (pos == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.memorandum_list, parent, false);
        } else if (pos == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.memorandum_list_2, parent, false);
        } else if (pos == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.memorandum_list_3, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.memorandum_list_4, parent, false);
        }
        return new MemorandumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MemorandumViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindItem(final MemorandumViewHolder holder, int position) {
        ExpenseRecord memo = memos.get(position);
        holder.title.setText(memo.title);
        holder.content.setText(memo.content);
        // Each bind builds a formatter with a fixed pattern and Locale.CHINA, giving a four-digit
        // year and two-digit month and day joined by slashes, whatever the device locale. format
        // accepts a Date or a Number of epoch milliseconds and throws IllegalArgumentException for
        // anything else.
        holder.time.setText(new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(memo.time));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken at tap time, so it stays correct after moves; it can be
                // RecyclerView.NO_POSITION (-1) during removal.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return (memos != null) ? memos.size() : 0;
    }

    public class MemorandumViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView content;
        public TextView time;

        /**
         * All four layouts need the memorandum_title, memorandum_content and memorandum_time ids,
         * or the matching field is null and binding throws.
         */
        public MemorandumViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.memorandum_title);
            content = (TextView) itemView.findViewById(R.id.memorandum_content);
            time = (TextView) itemView.findViewById(R.id.memorandum_time);
        }
    }

    public interface OnMemorandumClickListener {
        void onItemClick(int position);
    }

}
