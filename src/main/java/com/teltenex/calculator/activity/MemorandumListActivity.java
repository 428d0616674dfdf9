/*
 * Lists the memos stored in ExpenseMemoPrefs, which keeps them as one Gson-serialized JSON list.
 * Tapping an item opens MemorandumDialog, and edit and delete requests arrive through onItemEdit
 * and onItemDelete. An edit launches MemorandumClassifyActivity with request 205; on a
 * non-negative result code, the record is rebuilt from the three preference keys that activity
 * wrote and replaces the item at that index. Every change writes the whole list back as JSON, then
 * refreshes the adapter and the empty-state view.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.Calculators.prevow.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltenex.calculator.adapter.MemorandumAdapter;
import com.teltenex.calculator.model.ExpenseRecord;
import com.teltenex.calculator.prefs.ExpenseMemoPrefs;
import com.teltenex.calculator.view.MemorandumDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class MemorandumListActivity extends Activity implements View.OnClickListener, MemorandumAdapter.OnMemorandumClickListener, MemorandumDialog.MemorandumEditListener {
    protected ExpenseMemoPrefs storage;
    /**
     * Indexes into this list are the positions the adapter, the dialog and the edit result code
     * all refer to.
     */
    protected ArrayList<ExpenseRecord> memorandums;
    protected RecyclerView recyclerView;
    protected MemorandumAdapter adapter;
    protected View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memorandum_list);
        initViews();
        loadMemorandums(); // 加载存储的备忘录
    }

    private void initViews() {
        emptyView = findViewById(R.id.data_reminder);
        recyclerView = findViewById(R.id.memorandum_recycler_view);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    private void loadMemorandums() {
        memorandums = new ArrayList<>();
        // 从存储中加载备忘录列表
        storage = ExpenseMemoPrefs.getInstance(this);
        String memorandumListJson = storage.getMemorandumList();
        // Empty or missing JSON leaves an empty list, so the empty-state view shows instead of
        // parsing failing.
        if (!TextUtils.isEmpty(memorandumListJson)) {
            // 反序列化
            Type type = new TypeToken<List<ExpenseRecord>>() {
            }.getType();
            // Gson builds an ArrayList for a List type by default, which is what this cast relies
            // on.
            memorandums = (ArrayList<ExpenseRecord>) new Gson().fromJson(memorandumListJson, type);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemorandumAdapter(this, memorandums, this);  // 将数据传递给适配器
        recyclerView.setAdapter(adapter);
        //determine the reminder
        updateEmptyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onItemClick(int position) {
        ExpenseRecord memorandum = memorandums.get(position);
        new MemorandumDialog(this, R.style.commentCustomDialog, this, memorandum, position).show();
    }

    @Override
    public void onItemEdit(int position) {
        ExpenseRecord memorandum = memorandums.get(position);
        // 传递数据给MemorandumClassifyActivity
        Intent toClassify = new Intent(this, MemorandumClassifyActivity.class);
        toClassify.putExtra("memorandum", new Gson().toJson(memorandum));
        toClassify.putExtra("position", position);
        // 205 is the request code onActivityResult matches, and the position extra comes back as
        // the result code.
        startActivityForResult(toClassify, 205);
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onItemDelete(int position) {
        // 删除该项
        memorandums.remove(position);
        // 更新存储中的备忘录列表
        storage.setMemorandumList(new Gson().toJson(memorandums));
        // The whole list was re-saved first, so storage and screen agree after the removal.
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (memorandums.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes of 0 or more are list positions from the edit screen. -1 (RESULT_OK, set
        // when that screen opened an existing memo) means it closed without saving.
        if (requestCode == 205 && resultCode >= 0) {
            // 收到备忘录编辑后的数据，更新该项
            ExpenseRecord memorandum = createMemorandumFromPrefs();
            // Replaces the item in place; the sort after it may move the edited item, which is why
            // the whole adapter is refreshed.
            memorandums.set(resultCode, memorandum);
            // Orders by ExpenseRecord's own comparison, and the sorted order is what gets
            // persisted.
            Collections.sort(memorandums);
            storage.setMemorandumList(new Gson().toJson(memorandums));
            updateEmptyView();
            adapter.notifyDataSetChanged();
        }
    }

    private ExpenseRecord createMemorandumFromPrefs() {
        ExpenseRecord memorandum = new ExpenseRecord();
        // Every field except title, content and date is fixed for memos rebuilt this way.
        memorandum.type = 2;
        Calendar calendar = Calendar.getInstance();
        memorandum.logo = R.drawable.memorandum_logo;
        memorandum.logoName = "memorandum_logo";
        memorandum.title = storage.loadString("memorandumTitle", "");
        memorandum.content = storage.loadString("memorandumContent", "");
        String d = storage.loadString("datetime", "");
        // Parses the yyyy-MM-dd text the edit screen saved; a part that is not a number makes
        // Integer.valueOf throw.
        String[] split = d.split("-");
        if (split.length == 3) {
            calendar.set(Calendar.YEAR, Integer.valueOf(split[0]));
            // Calendar months start at 0, so a stored month of 03 becomes 2.
            calendar.set(Calendar.MONTH, Integer.valueOf(split[1]) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(split[2]));
        }
        // If the text did not split into three parts, today's date is kept; hour, minute and
        // second always come from the current clock.
        memorandum.time = calendar.getTimeInMillis();
        // Adds 1 back for display, so a stored month of 03 is labelled 3, followed by the month
        // string, the day and the day string.
        memorandum.dateLabel = calendar.get(Calendar.MONTH) + 1 + getString(R.string.r_month) + calendar.get(Calendar.DAY_OF_MONTH) + getString(R.string.r_day);
        return memorandum;
    }
}
