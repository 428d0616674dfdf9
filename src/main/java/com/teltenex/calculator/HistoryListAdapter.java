/*
 * Binds a list of HistoryItem entries to list rows, each showing an equation and its result. The
 * viewType given at construction picks one of four row layouts for every row. Each inflated row
 * keeps a ViewHolder in its tag, so recycled rows skip the view lookups.
 */
package com.teltenex.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.teltenex.calculator.model.HistoryItem;

import java.util.List;

public class HistoryListAdapter extends BaseAdapter{
    private Context context;
	/**
	 * Kept by reference, not copied, so changes to the list show only after the adapter is told
	 * its data changed.
	 */
	private List<HistoryItem> items;
	/**
	 * 0, 1 and 2 select their own layouts; any other value, such as 3 or -1, falls through to
	 * listview_item_brief_4.
	 */
	int viewType = 0;
	public HistoryListAdapter(Context context, List<HistoryItem> items, int viewType) {
		this.context = context;
		this.items = items;
		this.viewType = viewType;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A null view means no recycled row is available, so a new one is inflated and its holder
		// is stored. Otherwise the holder saved earlier is reused.
		if (view == null) {
			if(viewType == 0) {
				view = LayoutInflater.from(context).inflate(R.layout.listview_item, parent, false);
			} else if(viewType == 1) {
				view = LayoutInflater.from(context).inflate(R.layout.listview_item_brief, parent, false);
			} else if(viewType == 2) {
				view = LayoutInflater.from(context).inflate(R.layout.listview_item_brief_3, parent, false);
			} else {
				view = LayoutInflater.from(context).inflate(R.layout.listview_item_brief_4, parent, false);
			}
			holder = new ViewHolder();
			// Every row layout must contain tv_equation and tv_result, or these lookups return
			// null and the setText calls below fail.
			holder.equationView = (TextView) view.findViewById(R.id.tv_equation);
			holder.resultView = (TextView) view.findViewById(R.id.tv_result);

			view.setTag(holder);
		} else {
			holder = (HistoryListAdapter.ViewHolder) view.getTag();
		}

		HistoryItem item = items.get(position);
		holder.equationView.setText(item.getEquation());
		holder.resultView.setText(item.getResult());

		return view;
	}

	class ViewHolder {
		TextView equationView;
		TextView resultView;
	}

}
