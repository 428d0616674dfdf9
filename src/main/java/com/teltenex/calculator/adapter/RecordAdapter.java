/*
 * Renders expense records as rows with an optional date header, an icon chosen by logo name, and a
 * title-plus-amount text on the left or right depending on the record type. Four layouts cover
 * themes 0, 1, 2 and every other value. Only the side that holds the text is clickable, and its
 * click passes the holder's current adapter position to OnRecordClickListener. records and
 * listener are public, so a caller that swaps the list must notify the adapter itself.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.teltenex.calculator.model.ExpenseRecord;
import com.teltenex.calculator.prefs.SettingsPrefs;
import com.teltenex.calculator.utils.RecordHelper;

import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter {

    private Context context;
    public OnRecordClickListener listener;
    public List<ExpenseRecord> records;

    public RecordAdapter(Context context, List<ExpenseRecord> records,
                         OnRecordClickListener listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;
    }

    public RecordViewHolder createHolder(ViewGroup parent, int viewType) {
        SettingsPrefs mPrefs = new SettingsPrefs(context);
        // Any theme value outside 0 to 2 falls through to the fourth layout.
        int pos = mPrefs.getThemePos();
        View view = null;
        if (pos == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.reocrd_default_layout, parent, false);
        } else if (pos == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.reocrd_default_layout_2, parent, false);
        } else if (pos == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.reocrd_default_layout_3, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.reocrd_default_layout_4, parent, false);
        }
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RecordViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindItem(final RecordViewHolder holder, int position) {
        final ExpenseRecord record = records.get(position);

        // isEmpty is true for null as well as for an empty string, so either one hides the header.
        if (TextUtils.isEmpty(record.dateLabel))
            holder.time.setVisibility(View.GONE);
        else
            holder.time.setVisibility(View.VISIBLE);
        // The text is set even when the header is hidden, so a recycled row never shows an old
        // label once it becomes visible again.
        holder.time.setText(record.dateLabel);
        // A null title or amount appears as the text "null" here.
        final String log = record.title + " " + record.amount;
        // Example: title "Taxi" with amount 30 builds "Taxi 30". The icon id comes from
        // RecordHelper.getDrawableId for the record's logoName.
        holder.logo.setImageResource(RecordHelper.getDrawableId(record.logoName));

        // type 0 is shown on the left side, everything else on the right
        if (record.type == 0) {
            // The opposite text view is blanked because holders are reused across record types.
            holder.memo.setText(log);
            holder.text.setText("");
            holder.leftClick.setClickable(true);
            // A holder last bound as another type still has its right-side listener attached;
            // making rightClick unclickable stops that old listener from firing. The listener set
            // next also leaves leftClick clickable.
            holder.rightClick.setClickable(false);
            holder.leftClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time and can be RecyclerView.NO_POSITION (-1)
                    // while the row is being removed.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            });
        } else {
            // This mirrors the left branch: the left text is blanked and leftClick made
            // unclickable, so a listener left over from a type 0 bind can't fire.
            holder.memo.setText("");
            holder.text.setText(log);
            holder.leftClick.setClickable(false);
            holder.rightClick.setClickable(true);
            holder.rightClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return (records != null) ? records.size() : 0;
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {

        public TextView time;
        public ImageView logo;
        public TextView text;
        public TextView memo;
        public View leftClick;
        public View rightClick;

        public RecordViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.record_time);
            logo = (ImageView) itemView.findViewById(R.id.record_logo);
            text = (TextView) itemView.findViewById(R.id.record_text);
            memo = (TextView) itemView.findViewById(R.id.memorandum_text);
            // leftClick and rightClick are separate tap areas. All six ids must exist in all four
            // layouts, or the matching field is null and binding throws.
            leftClick = itemView.findViewById(R.id.left_click);
            rightClick = itemView.findViewById(R.id.right_click);
        }
    }

    public interface OnRecordClickListener {
        void onItemClick(int position);
    }

}
