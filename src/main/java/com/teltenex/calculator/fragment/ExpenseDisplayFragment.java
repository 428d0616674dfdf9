/*
 * Shows the saved expense records as a list, with a header of one month's income and expense
 * totals. The whole list is stored as one JSON string in ExpenseMemoPrefs; onCreateView parses it,
 * labels the records by date and hands the same list to the adapter. Records are added or edited
 * in other screens; onActivityResult rebuilds the new record from separate preference keys. After
 * any add, edit or delete, the list is sorted, relabelled, written back as JSON, redrawn and
 * re-totalled. When scrolling stops, the header changes to the month of the first visible record;
 * currentMonthMillis holds the month being shown.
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
import com.baidu.mobstat.StatService;
import com.teltenex.calculator.activity.ExpenseClassifyActivity;
import com.teltenex.calculator.activity.RecordClassifyActivity;
import com.teltenex.calculator.adapter.RecordAdapter;
import com.teltenex.calculator.model.ExpenseRecord;
import com.teltenex.calculator.prefs.ExpenseMemoPrefs;
import com.teltenex.calculator.prefs.SettingsPrefs;
import com.teltenex.calculator.utils.RecordHelper;
import com.teltenex.calculator.view.RecordActionDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 记账显示fragment
 */

public class ExpenseDisplayFragment extends Fragment implements View.OnClickListener,
        RecordAdapter.OnRecordClickListener, RecordActionDialog.OnRecordActionListener {

    /**
     * Header views: each month label is paired with its total, filled in by showTotals.
     */
    protected TextView incomeDateView;
    protected TextView incomeView;
    protected TextView expenseDateView;
    protected TextView expenseView;
    protected RecyclerView recordList;
    protected ImageView addButton;
    protected TextView emptyHint;

    /**
     * Set in loadRecords; the add, edit and delete callbacks use it later, so the view must be
     * created before they run.
     */
    protected ExpenseMemoPrefs expensePrefs;
    /**
     * The adapter keeps this same list, so every change is made in place and followed by
     * notifyDataSetChanged; assigning a new list after loadRecords would leave the adapter showing
     * the old one.
     */
    protected ArrayList<ExpenseRecord> records;
    protected RecordAdapter adapter;
    protected LinearLayoutManager layoutManager;

    /**
     * Any millisecond inside the month the header shows. Only its year and month matter: the
     * scroll listener compares just those.
     */
    protected long currentMonthMillis;
    /**
     * Time the last action dialog was opened, used by onItemClick to ignore quick repeat taps.
     */
    private long lastClickTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Theme positions 0, 1 and 2 select their own layouts; any other value, negatives
        // included, uses the fourth layout.
        int themePos = new SettingsPrefs(getContext()).getThemePos();
        View view;
        if (themePos == 0) {
            view = inflater.inflate(R.layout.fragment_expense_display, container, false);
        }else if (themePos == 1){
            view = inflater.inflate(R.layout.fragment_expense_display_2, container, false);
        }else if (themePos == 2){
            view = inflater.inflate(R.layout.fragment_expense_display_3, container, false);
        }else {
            view = inflater.inflate(R.layout.fragment_expense_display_4, container, false);
        }
        // Must come before loadRecords, which uses recordList and emptyHint.
        bindViews(view);
        loadRecords();
        return view;
    }

    private void bindViews(View view) {
        incomeDateView = (TextView) view.findViewById(R.id.income_date);
        incomeView = (TextView) view.findViewById(R.id.income_text);
        expenseDateView = (TextView) view.findViewById(R.id.expense_date);
        expenseView = (TextView) view.findViewById(R.id.expense_text);
        recordList = (RecyclerView) view.findViewById(R.id.record_recycler_view);
        addButton = (ImageView) view.findViewById(R.id.record_fab);
        emptyHint = (TextView) view.findViewById(R.id.employ_cue);
        addButton.setOnClickListener(this);
    }

    /**
     * Starts with an empty list and replaces it only when stored JSON exists, so a first run shows
     * the empty cue and zero totals. Labels are assigned before the adapter is built, so the first
     * draw already has them.
     */
    private void loadRecords() {
        records = new ArrayList<>();
        expensePrefs = ExpenseMemoPrefs.getInstance(getContext());
        String expenseMemorandum = expensePrefs.getExpenseMemorandum();
        if (!TextUtils.isEmpty(expenseMemorandum)){
            // For a List type Gson builds an ArrayList, which is what lets the result go into the
            // ArrayList field.
            records = new Gson().fromJson(expenseMemorandum, new TypeToken<List<ExpenseRecord>>(){}.getType());
        }
        //添加日期标签
        RecordHelper.assignDateLabels(getContext(), records);
        updateEmptyHint();
        //构建适配器
        adapter = new RecordAdapter(getContext(), records, this);
        // Kept in a field because the scroll listener asks it for the first visible position.
        layoutManager = new LinearLayoutManager(getContext());
        recordList.setLayoutManager(layoutManager);
        recordList.setAdapter(adapter);
        //设置顶部统计信息
        refreshTotals(true, currentMonthMillis);
        //添加RecyclerView滚动监听器
        recordList.addOnScrollListener(scrollListener);
    }

    @Override
    public void onClick(View v) {
        // The floating add button starts the classify screen with request code 200;
        // onActivityResult accepts its answer only when the result code is 202.
        switch (v.getId()) {
            case R.id.record_fab:
                startActivityForResult(new Intent(getContext(), RecordClassifyActivity.class), 200);
                // Called right after starting the activity so the custom enter and exit animations
                // apply to that switch.
                getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                // Logs an analytics event through the Baidu statistics SDK, using the same text as
                // event id and label.
                StatService.onEvent(getContext(), "记账按钮", "记账按钮");
                break;
        }
    }

    /**
     * Shows the empty-list cue when records is null or has no items, and hides it otherwise.
     */
    private void updateEmptyHint() {
        if (records != null && records.size() > 0) {
            emptyHint.setVisibility(View.GONE);
        } else {
            emptyHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Taps within 500 ms of the last opened dialog are ignored. Example: with lastClickTime at
        // 1000, a tap at 1400 gives 400 and is dropped, while a tap at 1501 opens the dialog. The
        // time is updated only when a dialog opens.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            ExpenseRecord record = records.get(position);
            // The dialog gets this fragment as its action listener, along with the tapped record
            // and its position.
            new RecordActionDialog(
                    getContext(),
                    R.style.commentCustomDialog,
                    this,
                    record, position).show();
            lastClickTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Add path: the new record is appended, then sorted by ExpenseRecord's own ordering.
        // Labels are reassigned after sorting because the record's place, and so its date
        // grouping, may change.
        if (requestCode == 200 && resultCode == 202) {
            ExpenseRecord record = buildRecordFromPrefs();
            records.add(record);
            // Needs ExpenseRecord to implement Comparable.
            Collections.sort(records);
            //重新添加日期标签
            RecordHelper.assignDateLabels(getContext(), records);
            // Written after sorting, so the stored order matches the order shown.
            expensePrefs.setExpenseMemorandum(new Gson().toJson(records));
            updateEmptyHint();
            //通知适配器更新VIEW
            adapter.notifyDataSetChanged();
            //更新顶部显示金额
            refreshTotals(false, currentMonthMillis);
            StatService.onEvent(getContext(), "记账添加成功", "记账添加成功");
        }else if (requestCode == 203 && resultCode >= 0){
            //修改页面以结果码返回被修改记录的位置
            ExpenseRecord recordFromPrefs = buildRecordFromPrefs();
            // The result code is used as the list index, so it must be below records.size().
            // Negative codes such as Activity.RESULT_OK (-1) fail the >= 0 check and skip this
            // branch.
            records.set(resultCode, recordFromPrefs);
            // Stores the list in its unsorted state; the write after sorting and labelling then
            // replaces it.
            expensePrefs.setExpenseMemorandum(new Gson().toJson(records));
            Collections.sort(records);
            //重新添加日期标签
            RecordHelper.assignDateLabels(getContext(), records);
            expensePrefs.setExpenseMemorandum(new Gson().toJson(records));
            updateEmptyHint();
            //通知适配器更新VIEW
            adapter.notifyDataSetChanged();
            //更新顶部显示金额
            refreshTotals(false, currentMonthMillis);
            StatService.onEvent(getContext(), "记账修改成功", "记账修改成功");
        }
    }

    /**
     * Builds a record from the separate keys the add or edit screen left in ExpenseMemoPrefs. Only
     * the date is taken from "datetime", as year-month-day split on "-". If there are not exactly
     * three parts, the record gets the current date. The time of day always comes from the current
     * clock.
     */
    private ExpenseRecord buildRecordFromPrefs() {
        ExpenseRecord record = new ExpenseRecord();
        Calendar calendar = Calendar.getInstance();
        String recordLogo = expensePrefs.loadString("recordLogo", "");
        String recordLogoString = expensePrefs.loadString("recordLogoString", "");
        String expenseTitle = expensePrefs.loadString("expenseTitle", "");
        String colorSelect = expensePrefs.loadString("colorSelect", "");
        String expenseAmount = expensePrefs.loadString("expenseAmount", "");
        String datetime = expensePrefs.loadString("datetime", "");
        String expenseRemarks = expensePrefs.loadString("expenseRemarks", "");
        String currentType = expensePrefs.loadString("currentType", "");
        String[] split = datetime.split("-");
        if (split.length == 3){
            calendar.set(Calendar.YEAR, Integer.valueOf(split[0]));
            // The month is stored 1-based and Calendar months are 0-based, hence the minus one.
            // dateLabel below adds it back.
            calendar.set(Calendar.MONTH, Integer.valueOf(split[1]) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(split[2]));
        }
        record.time = calendar.getTimeInMillis();
        record.dateLabel = (calendar.get(Calendar.MONTH) + 1) + getString(R.string.r_month) + calendar.get(Calendar.DATE) + getString(R.string.r_day);
        // With the "" default, Integer.parseInt throws NumberFormatException, so recordLogo and
        // later colorSelect must have been saved before the result arrives.
        record.logo = Integer.parseInt(recordLogo);
        record.logoName = recordLogoString;
        record.title = expenseTitle;
        record.color = Integer.parseInt(colorSelect);
        record.amount = expenseAmount;
        record.remarks = expenseRemarks;
        // A missing type is stored as 1.
        if (TextUtils.isEmpty(currentType)){
            record.type = 1;
        }else {
            record.type = Integer.parseInt(currentType);
        }
        return record;
    }

    /**
     * With isFromOnCreate true, timeInMillis is ignored. The header shows the month of the record
     * at index 0, or the current month with zero totals if there are no records. Otherwise it
     * shows the month of timeInMillis. Both branches update currentMonthMillis.
     */
    private void refreshTotals(boolean isFromOnCreate, long timeInMillis) {
        if (isFromOnCreate) {//显示第一条记录所在月的统计数据
            if (records.size() > 0) {
                //获得第一条记录所在月的数据
                float[] totalArray = RecordHelper.getMonthTotals(records,
                        records.get(0).time);
                // The Calendar only supplies the month number for the header labels.
                Calendar calendar = Calendar.getInstance();
                //第一条数据的月数值
                calendar.setTimeInMillis(records.get(0).time);
                showTotals(calendar, totalArray);
                //第一条数据的月数值
                currentMonthMillis = records.get(0).time;
            } else {
                // No records: the current time fills the label and currentMonthMillis.
                Calendar calendar = Calendar.getInstance();
                //没有记录时显示为0
                showTotals(calendar, new float[]{0.00f, 0.00f});
                currentMonthMillis = calendar.getTimeInMillis();
            }
        } else {//显示指定月份的统计数据
            // Index 0 of the returned array is read as expense and index 1 as income, as
            // showTotals shows.
            float[] totalArray = RecordHelper.getMonthTotals(records, timeInMillis);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeInMillis);
            showTotals(calendar, totalArray);
            currentMonthMillis = timeInMillis;
        }
    }

    /**
     * Each header label is the 1-based month number followed by a string resource suffix.
     */
    private void showTotals(Calendar calendar, float[] totalArray) {
        String incomeDate = (calendar.get(Calendar.MONTH) + 1) + getString(R.string.r_r_income);
        incomeDateView.setText(incomeDate);
        incomeView.setText(formatAmount(totalArray[1]));
        String expenseDate = (calendar.get(Calendar.MONTH) + 1) + getString(R.string.r_r_give);
        expenseDateView.setText(expenseDate);
        expenseView.setText(formatAmount(totalArray[0]));
    }

    /**
     * Gives exactly two decimals, rounds half up and uses no thousands grouping. Example: 1234.567
     * becomes "1234.57" and 1234.5 becomes "1234.50". NumberFormat.getInstance follows the default
     * locale, so the decimal separator may differ.
     */
    private String formatAmount(double amount) {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(2);
        format.setRoundingMode(RoundingMode.HALF_UP);
        format.setGroupingUsed(false);
        return format.format(amount);
    }

    @Override
    public void onItemEdit(int position) {
        // The whole record goes to the edit screen as JSON under "expense", with its list index
        // under "position". Request code 203 sends the answer to the second branch of
        // onActivityResult.
        ExpenseRecord expenseRecord = records.get(position);
        Intent intent = new Intent(getContext(), ExpenseClassifyActivity.class);
        String recordJson = new Gson().toJson(expenseRecord);
        intent.putExtra("expense", recordJson);
        intent.putExtra("position", position);
        startActivityForResult(intent, 203);
        getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onItemDelete(int position) {
        // Removed in place so the adapter's list changes too. Labels are reassigned because the
        // neighbouring records change.
        records.remove(position);
        RecordHelper.assignDateLabels(getContext(), records);
        expensePrefs.setExpenseMemorandum(new Gson().toJson(records));
        updateEmptyHint();
        //通知适配器更新VIEW
        adapter.notifyDataSetChanged();
        //更新顶部显示金额
        refreshTotals(false, currentMonthMillis);
        //统计出删除记录次数
        StatService.onEvent(getContext(), "删除记账条目", "删除记账条目");
    }

    /**
     * Runs only when the scroll state changes. When scrolling stops, the header is recomputed only
     * if the first visible record is in a different year or month, which avoids repeated totals
     * work. While the list is dragged or settling, the add button is hidden.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滚动时,更新顶部统计信息
                if (records.size() > 0) {
                    // Assumes adapter positions map one-to-one to indexes in records.
                    ExpenseRecord firstRecord = records.get(layoutManager.findFirstVisibleItemPosition());
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTimeInMillis(firstRecord.time);

                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTimeInMillis(currentMonthMillis);
                    // Year is compared as well, so the same month in different years counts as a
                    // change.
                    if (calendar1.get(Calendar.YEAR) != calendar2.get(Calendar.YEAR) ||
                            calendar1.get(Calendar.MONTH) != calendar2.get(Calendar.MONTH)) {
                        refreshTotals(false, firstRecord.time);
                    }
                } else {
                    // An empty list goes back to the zero totals of the current month.
                    refreshTotals(true, currentMonthMillis);
                }
                //重新显示新增按钮
                addButton.setVisibility(View.VISIBLE);
            } else {
                //滚动时隐藏新增按钮
                addButton.setVisibility(View.INVISIBLE);
            }
        }

    };
}
