/*
 * Lists expense categories with an icon, a check image and a title, and keeps the selection as the
 * selected flag on each ExpenseCategory. A row click only reports the holder's current adapter
 * position to OnClassifyClickListener. clearSelection and selectByName change the flags and
 * getSelected reads them. None of these three notifies the RecyclerView, so rows change only after
 * the caller triggers a rebind. Themes 0 and 1 use the first layout and white text for unselected
 * titles; other themes use the second layout and black text.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.teltenex.calculator.model.ExpenseCategory;
import com.teltenex.calculator.prefs.SettingsPrefs;

import java.util.List;

public class ClassifyAdapter extends RecyclerView.Adapter {
    /**
     * This is the colour for unselected titles. The constructor replaces this default based on the
     * theme, and because the field is public it can be changed later, taking effect on the next
     * bind.
     */
    public int textColor = Color.BLACK;

    private Context context;
    private List<ExpenseCategory> items;
    private OnClassifyClickListener listener;

    public ClassifyAdapter(Context context, List<ExpenseCategory> items,
                           OnClassifyClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        SettingsPrefs mPrefs = new SettingsPrefs(context);
        int pos = mPrefs.getThemePos();
        if (pos == 0 || pos == 1) {
            textColor = Color.WHITE;
        } else {
            textColor = Color.BLACK;
        }
    }

    public ClassifyViewHolder createHolder(ViewGroup parent, int viewType) {
        SettingsPrefs mPrefs = new SettingsPrefs(context);
        int pos = mPrefs.getThemePos();
        View view = null;
        if (pos == 0 || pos == 1)
            view = LayoutInflater.from(context).inflate(R.layout.expense_classify_item_layout, parent, false);
        else
            view = LayoutInflater.from(context).inflate(R.layout.expense_classify_item_layout_2, parent, false);

        return new ClassifyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ClassifyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindItem(final ClassifyViewHolder holder, int position) {
        ExpenseCategory category = items.get(position);
        holder.title.setText(category.label);
        // Both branches set icon, check and title colour, so a recycled holder never keeps the
        // previous row's state. A selected row moves its image into the check view and colours its
        // title with the category's own colour.
        if (category.selected) {
            holder.icon.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            holder.check.setImageResource(category.selectedIconRes);
            holder.title.setTextColor(category.color);
        } else {
            holder.icon.setImageResource(category.iconRes);
            holder.check.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            holder.title.setTextColor(textColor);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it follows moves; while the row is pending
                // removal it can be RecyclerView.NO_POSITION (-1).
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    public void clearSelection() {
        // This only resets the flags; the views update once the caller rebinds them.
        if (items != null) {
            for (ExpenseCategory category : items)
                if (category.selected)
                    category.selected = false;
        }
    }

    // selects the category with the given title, or the first one if none matches
    public void selectByName(String name) {
        // Only the first matching label is flagged, and other flags are left as they are, so an
        // earlier selection stays unless clearSelection ran first. Labels must be non-null because
        // equals is called on them. When nothing matches, the list must be non-empty for the
        // fallback.
        if (items != null) {
            boolean hasSelected = false;
            for (ExpenseCategory category: items) {
                if (category.label.equals(name)) {
                    category.selected = true;
                    hasSelected = true;
                    break;
                }
            }
            if (!hasSelected)
                items.get(0).selected = true;
        }
    }

    public ExpenseCategory getSelected() {
        if (items != null) {
            // The scan runs in list order and returns the first flagged category, so with two
            // flags set the earlier one wins. It returns null when nothing is flagged or the list
            // is null.
            for (ExpenseCategory category: items) {
                if (category.selected)
                    return category;
            }
        }

        return null;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return (items != null) ? items.size() : 0;
    }

    public interface OnClassifyClickListener {
        void onItemClick(int position);
    }

    public class ClassifyViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public ImageView check;
        public TextView title;

        public ClassifyViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.classify_main);
            check = (ImageView) itemView.findViewById(R.id.classify_check);
            title = (TextView) itemView.findViewById(R.id.classify_title);
        }

    }

}
