/*
 * Shows up to five not-yet-installed apps, each as a Glide-loaded icon, a name and an optional
 * badge, in one of two theme layouts. Tapping a row reveals its progress bar, broadcasts a
 * download request with the URL and row position, shows a toast and logs a StatService event.
 * Per-row progress state lives in downloadingPosition, progress and cancelledPosition, and every
 * bind reapplies it. removeInstalled and setCancelledPosition change that data and call
 * notifyDataSetChanged, so every visible row is rebound.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Calculators.prevow.R;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.teltenex.calculator.model.AppInfo;
import com.teltenex.calculator.prefs.SettingsPrefs;
import com.teltenex.calculator.services.RectProgressView;
import com.teltenex.calculator.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppSpreadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the same list object the caller passed in, or a new empty one for null. The
     * filtering below removes entries from it in place, so the caller's list shrinks too.
     */
    List<AppInfo> items;
    private final Context context;
    /**
     * Progress is shown only on the row whose position equals downloadingPosition. The default of
     * -1 matches no row, so every bar stays hidden until it is set.
     */
    float progress;
    int downloadingPosition = -1;
    /**
     * The row with this position has its bar forced hidden on every bind, even when
     * downloadingPosition also matches it; -1 matches no row.
     */
    int cancelledPosition = -1;

    public AppSpreadAdapter(Context context, List<AppInfo> items) {
        this.context = context;
        this.items = items;
        if (this.items == null)
            this.items = new ArrayList<AppInfo>();
        // Installed apps are dropped before any row is bound, so every position indexes the
        // filtered list.
        Iterator<AppInfo> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().installed)
                iterator.remove();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SettingsPrefs settingsPrefs = new SettingsPrefs(context);
        // The theme is read for every new holder: 0 and 1 use the first layout and any other value
        // uses the second. Holders that already exist keep their layout.
        int pos = settingsPrefs.getThemePos();
        View view;
        if (pos == 0 || pos == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_spread_item_layout, parent, false);
        }else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_spread_item_layout_two, parent, false);
        }
        // The holder constructor unboxes this tag as an Integer, so it must be set before
        // construction; without it the unboxing throws a NullPointerException.
        view.setTag(viewType);

        return new AppSpreadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AppSpreadViewHolder viewHolder = (AppSpreadViewHolder) holder;
        // This overwrites the viewType tag with the position, after the holder has already read
        // its tag.
        holder.itemView.setTag(position);

        AppInfo currentItem = items.get(position);

        Glide.with(context).load(currentItem.iconUrl).into(viewHolder.icon);
        viewHolder.name.setText(currentItem.name);
        // AppUtils.shouldShowHit decides from the context and hitKey whether the badge shows. Both
        // branches set visibility, so a recycled row never keeps an old badge.
        if (AppUtils.shouldShowHit(context, currentItem.hitKey))
            viewHolder.badge.setVisibility(View.VISIBLE);
        else
            viewHolder.badge.setVisibility(View.GONE);

        // This replaces the click listener the holder set on itemView in its constructor, so the
        // holder's own onClick never runs once a row is bound. The captured position is the
        // bind-time one; removeInstalled and setCancelledPosition call notifyDataSetChanged, which
        // rebinds and refreshes it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDownload(viewHolder, position);
            }
        });

        // Example: with downloadingPosition 2, row 2 shows the bar at the current progress, while
        // every other row resets to 0 and hides. A recycled view therefore never carries another
        // row's progress.
        if (downloadingPosition == position) {
            viewHolder.progressView.setVisibility(View.VISIBLE);
            viewHolder.progressView.setProgress(progress);
        } else {
            viewHolder.progressView.setProgress(0F);
            viewHolder.progressView.setVisibility(View.GONE);
        }

        // This check runs last so it wins: if cancelledPosition and downloadingPosition are both
        // 2, row 2 still ends up hidden at 0.
        if (cancelledPosition == position) {
            viewHolder.progressView.setProgress(0F);
            viewHolder.progressView.setVisibility(View.GONE);
        }
    }

    private void startDownload(AppSpreadViewHolder viewHolder, int position) {
        // The bar is shown at once, before any new progress is reported, holding whatever value
        // the last bind set.
        viewHolder.progressView.setVisibility(View.VISIBLE);

        // the download itself is handled by whoever receives this broadcast
        Intent urlIntent = new Intent("DouDouDownloadUrl.com.doudou.calculato");
        // Items are read by the bound position, which stays below getItemCount, so only the first
        // five entries can ever be requested.
        urlIntent.putExtra("downloadUrl", items.get(position).downloadUrl);
        urlIntent.putExtra("new", "yes");
        urlIntent.putExtra("position", position);
        context.sendBroadcast(urlIntent);

        Toast.makeText(context, R.string.add_download, Toast.LENGTH_SHORT).show();
        // The app name serves as both the event id and its label.
        StatService.onEvent(context, items.get(position).name, items.get(position).name);
    }

    public class AppSpreadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                                                                        View.OnLongClickListener {
        public ImageView icon;
        public ImageView badge;
        public TextView name;
        public RectProgressView progressView;

        public AppSpreadViewHolder(View itemView) {
            super(itemView);
            // This reads the tag set in onCreateViewHolder, so the constructor only works on views
            // that carry an Integer tag.
            int viewType = (Integer) itemView.getTag();
            icon = (ImageView) itemView.findViewById(R.id.icon);
            badge = (ImageView) itemView.findViewById(R.id.hit);
            name = (TextView) itemView.findViewById(R.id.name);
            progressView = (RectProgressView) itemView.findViewById(R.id.progress_view);
            // onBindViewHolder later replaces the click listener set here; the long-click listener
            // stays.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }


        @Override
        public void onClick(View v) {

        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed, so no long-click action happens.
            return false;
        }
    }

    // at most five apps are shown
    @Override
    public int getItemCount() {
        // With 8 apps left after filtering this returns 5, and positions 5 to 7 are never bound;
        // with 3 apps it returns 3.
        return items.size() <= 5 ? items.size() : 5;
    }

    public void removeInstalled() {
        // This repeats the constructor's filter for entries whose installed flag is now true. It
        // then rebinds all rows, because removals shift positions.
        Iterator<AppInfo> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().installed)
                iterator.remove();
        }
        notifyDataSetChanged();
    }

    public void setCancelledPosition(int position) {
        // The position stays in effect until it is replaced, so that row's bar stays hidden on
        // every later bind.
        cancelledPosition = position;
        notifyDataSetChanged();
    }
}
