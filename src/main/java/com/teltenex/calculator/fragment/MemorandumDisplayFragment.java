/*
 * Lists memos stored as one JSON array in ExpenseMemoPrefs and rewrites that stored array after
 * each change. onResume reloads the list and rebuilds the adapter. The add button starts
 * MemorandumClassifyActivity with request 200, and an edit starts it with request 205 plus the
 * entry's JSON and position. When that activity returns, the new or edited memo is rebuilt from
 * fields read out of ExpenseMemoPrefs, and the list is sorted, saved and redrawn. Tapping an entry
 * opens a MemorandumDialog with this fragment as its listener, and a delete removes the entry and
 * saves at once.
 */
package com.teltenex.calculator.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.baidu.mobstat.StatService;
import com.teltenex.calculator.activity.MemorandumClassifyActivity;
import com.teltenex.calculator.adapter.MemorandumAdapter;
import com.teltenex.calculator.model.ExpenseRecord;
import com.teltenex.calculator.prefs.ExpenseMemoPrefs;
import com.teltenex.calculator.prefs.SettingsPrefs;
import com.teltenex.calculator.view.MemorandumDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class MemorandumDisplayFragment extends Fragment implements View.OnClickListener,
        MemorandumAdapter.OnMemorandumClickListener, MemorandumDialog.MemorandumEditListener {

    protected RecyclerView recyclerView;
    /**
     * Replaced by a freshly read list on each resume; positions coming from the adapter and the
     * dialog index into it.
     */
    protected ArrayList<ExpenseRecord> memorandums;
    protected MemorandumAdapter adapter;
    protected ImageView addButton;
    protected TextView emptyHint;
    protected ExpenseMemoPrefs store;
    /**
     * Time of the last accepted tap, used by the 500 ms guard in onItemClick; it starts at 0, so
     * the first tap always opens.
     */
    private long lastClickTime;

    public MemorandumDisplayFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        int position = new SettingsPrefs(getContext())
                .getThemePos();
        if (position == 0) {
            rootView = inflater.inflate(R.layout.fragment_memorandum_display, container, false);
        } else if (position == 1) {
            rootView = inflater.inflate(R.layout.fragment_memorandum_display_2, container, false);
        } else if (position == 2) {
            rootView = inflater.inflate(R.layout.fragment_memorandum_display_3, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_memorandum_display_4, container, false);
        }


        bindViews(rootView);
        return rootView;
    }

    /** Reads the stored list again: MemorandumListActivity may have changed it while this page was away. */
    @Override
    public void onResume() {
        super.onResume();
        setupList();
    }

    private void bindViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.memorandum_recycler_view);
        addButton = (ImageView) rootView.findViewById(R.id.record_fab);
        emptyHint = (TextView) rootView.findViewById(R.id.employ_cue);
        addButton.setOnClickListener(this);
        // The add button hides while the list scrolls and comes back when scrolling stops.
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void setupList() {
        // Empty or missing stored text leaves this empty list, which shows the empty hint.
        memorandums = new ArrayList<>();
        store = ExpenseMemoPrefs.getInstance(getContext());
        String memorandumListString = store.getMemorandumList();
        if (!TextUtils.isEmpty(memorandumListString)) {
            // The TypeToken gives Gson the element type, so entries come back as ExpenseRecord
            // objects.
            memorandums = new Gson().fromJson(memorandumListString, new TypeToken<List<ExpenseRecord>>() {
            }.getType());
        }
        // Layout manager and adapter are recreated on every resume, so the list shown is built
        // from the stored text as just read.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new MemorandumAdapter(getContext(), memorandums, this);
        recyclerView.setAdapter(adapter);
        updateEmptyHint();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_fab:
                Intent intent = new Intent(getContext(), MemorandumClassifyActivity.class);
                // onActivityResult matches request 200, and only result 201 adds an entry.
                startActivityForResult(intent, 200);
                getActivity().overridePendingTransition(R.anim.enter_activity
                        , R.anim.return_activity);
                StatService.onEvent(getContext(), "备忘录按钮", "备忘录按钮");
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Taps within 500 ms of the last accepted one are ignored, so a double tap opens one
        // dialog.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            ExpenseRecord memorandum = memorandums.get(position);
            MemorandumDialog dialog = new MemorandumDialog(getContext(), R.style.commentCustomDialog,
                    MemorandumDisplayFragment.this, memorandum, position);
            dialog.show();
            lastClickTime = System.currentTimeMillis();
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                addButton.setVisibility(View.VISIBLE);
            } else {
                addButton.setVisibility(View.INVISIBLE);
            }
        }
    };


    private void updateEmptyHint() {
        if (memorandums.size() > 0) {
            emptyHint.setVisibility(View.GONE);
        } else {
            emptyHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemEdit(int position) {
        ExpenseRecord memorandum = memorandums.get(position);
        Intent intent = new Intent(getContext(), MemorandumClassifyActivity.class);
        // The entry travels as JSON and its position as an extra; for request 205 the result code
        // brings the position back.
        intent.putExtra("memorandum", new Gson().toJson(memorandum));
        intent.putExtra("position", position);
        startActivityForResult(intent, 205);
        getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }


    @Override
    public void onItemDelete(int position) {
        // The entry is removed and the list saved before the redraw, so the stored JSON matches
        // what is shown.
        memorandums.remove(position);
        store.setMemorandumList(new Gson().toJson(memorandums));
        adapter.notifyDataSetChanged();
        updateEmptyHint();
        StatService.onEvent(getContext(), "备忘录删除成功", "备忘录删除成功");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 205) {
            // The result code carries the position of the edited entry.
            if (resultCode >= 0) {
                // The edited memo is rebuilt from the stored fields and replaces the old one at
                // that position; the sort that follows can move it.
                ExpenseRecord memorandum = buildMemorandumFromStore();
                memorandums.set(resultCode, memorandum);
                // Sorting uses ExpenseRecord's own ordering, and the sorted list is what gets
                // saved, so stored order and shown order match.
                Collections.sort(memorandums);
                store.setMemorandumList(new Gson().toJson(memorandums));

                updateEmptyHint();
                adapter.notifyDataSetChanged();
                StatService.onEvent(getContext(), "备忘录修改成功", "备忘录修改成功");
            }
        } else if (requestCode == 200) {
            if (resultCode == 201) {
                ExpenseRecord memorandum = buildMemorandumFromStore();
                // New memos are appended and then take their sorted place before saving.
                memorandums.add(memorandum);
                Collections.sort(memorandums);
                store.setMemorandumList(new Gson().toJson(memorandums));
                updateEmptyHint();
                adapter.notifyDataSetChanged();
                StatService.onEvent(getContext(), "备忘录增加成功", "备忘录增加成功");
            }
        }
    }

    /**
     * Builds a memo of type 2 with a fixed logo from the keys memorandumTitle, memorandumContent
     * and datetime; a missing title or content becomes empty text.
     */
    private ExpenseRecord buildMemorandumFromStore() {
        ExpenseRecord memorandum = new ExpenseRecord();
        memorandum.type = 2;
        Calendar calendar = Calendar.getInstance();

        memorandum.logo = R.drawable.memorandum_logo;
        memorandum.logoName = "memorandum_logo";

        memorandum.title = store.loadString("memorandumTitle", "");
        memorandum.content = store.loadString("memorandumContent", "");

        // A "datetime" value with exactly three parts separated by "-" sets year, month and day;
        // any other value keeps today. The time of day always comes from now, and a non-numeric
        // part makes Integer.valueOf throw.
        String[] selectedDatetime = store.loadString("datetime", "").split("-");
        if (selectedDatetime.length == 3) {
            calendar.set(Calendar.YEAR, Integer.valueOf(selectedDatetime[0]));
            // Calendar months count from 0, so a stored month of 3 becomes 2 here and 3 again in
            // the label.
            calendar.set(Calendar.MONTH, Integer.valueOf(selectedDatetime[1]) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(selectedDatetime[2]));
        }

        memorandum.time = calendar.getTimeInMillis();

        // The label is the month number followed by the month word, then the day number followed
        // by the day word, both words taken from string resources.
        memorandum.dateLabel = calendar.get(Calendar.MONTH) + 1
                + getString(R.string.r_month) + calendar.get(Calendar.DAY_OF_MONTH) + getString(R.string.r_day);
        return memorandum;
    }

}
