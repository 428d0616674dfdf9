/*
 * Hosts a two-page ViewPager of ExpenseFragment instances that differ only in their "classify"
 * argument, with one header tab per page. Tapping a tab jumps to its page without animation;
 * swiping reaches the same tab-color update through onPageSelected. Both the layout and the tab
 * colors follow the stored theme position, which updateTabColors re-reads on each call.
 */
package com.teltenex.calculator.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.teltenex.calculator.adapter.RecordViewPager;
import com.teltenex.calculator.fragment.ExpenseFragment;
import com.teltenex.calculator.prefs.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;

public class RecordClassifyActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    protected TextView expenseTab;
    protected TextView memorandumTab;
    protected ViewPager viewPager;
    protected ExpenseFragment expenseFragment;
    protected PopupWindow popupWindow;
    /**
     * Holds the last theme position read; updateTabColors rewrites it, not only onCreate.
     */
    protected int themeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsPrefs prefs = new SettingsPrefs(this);
        themeType = prefs.getThemePos();
        // Values 0, 1 and 2 have their own layouts; any other value uses the fourth.
        if (themeType == 0){
            setContentView(R.layout.activity_record_classify);
        } else if(themeType == 1){
            setContentView(R.layout.activity_record_classify_2);
        } else if(themeType == 2){
            setContentView(R.layout.activity_record_classify_3);
        } else {
            setContentView(R.layout.activity_record_classify_4);
        }
        initViews();
        initViewPager();
    }

    private void initViews() {
        expenseTab = findViewById(R.id.expense_layout);
        memorandumTab = findViewById(R.id.memorandum_layout);
        viewPager = findViewById(R.id.view_pager);
        expenseTab.setOnClickListener(this);
        memorandumTab.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    /**
     * Page order matters: index 0 holds the fragment with classify 1 and index 1 the one with
     * classify 0, matching the tab indexes used by onClick and updateTabColors.
     */
    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        ExpenseFragment spendFragment = new ExpenseFragment();
        Bundle args = new Bundle();
        args.putInt("classify", 1);
        spendFragment.setArguments(args);
        fragmentList.add(spendFragment);
        ExpenseFragment memorandumFragment = new ExpenseFragment();
        Bundle args1 = new Bundle();
        args1.putInt("classify", 0);
        memorandumFragment.setArguments(args1);
        fragmentList.add(memorandumFragment);
        RecordViewPager viewPagerAdapter = new RecordViewPager(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        // With two pages this is 1, so the neighbouring page stays created while the other is
        // shown.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Covers swipes; tab clicks also call updateTabColors directly, so one change can run the
        // color update twice.
        updateTabColors(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expense_layout:
                updateTabColors(0);
                // false jumps straight to the page with no scroll animation.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.memorandum_layout:
                updateTabColors(1);
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            // Each popup entry relabels the first tab, closes popupWindow, switches
            // expenseFragment's category (1 for this entry, 0 for the next) and returns to page 0.
            case R.id.daily_expense:
                expenseTab.setText("日常消费");
                popupWindow.dismiss();
                expenseFragment.switchCategory(1);
                updateTabColors(0);
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.daily_income:
                expenseTab.setText("日常收入");
                popupWindow.dismiss();
                expenseFragment.switchCategory(0);
                updateTabColors(0);
                viewPager.setCurrentItem(0, false);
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

    /**
     * Index 0 highlights the first tab and any other value the second. Themes 0 and 1 dim the
     * inactive tab with a partly transparent white; other themes use a partly transparent black,
     * and each theme has its own highlight color.
     */
    public void updateTabColors(int index) {
        // Reading preferences on every call makes the colors follow the current stored theme, even
        // if it changed after onCreate chose the layout.
        SettingsPrefs prefs = new SettingsPrefs(this);
        themeType = prefs.getThemePos();
        if (themeType == 0){
            if (index == 0) {
                expenseTab.setTextColor(0xFF00ECEA);
                memorandumTab.setTextColor(0x88FFFFFF);
            } else {
                expenseTab.setTextColor(0x88FFFFFF);
                memorandumTab.setTextColor(0xFF00ECEA);
            }
        } else if(themeType == 1){
            if (index == 0) {
                expenseTab.setTextColor(0xFF3291D9);
                memorandumTab.setTextColor(0x88FFFFFF);
            } else {
                expenseTab.setTextColor(0x88FFFFFF);
                memorandumTab.setTextColor(0xFF3291D9);
            }
        } else if(themeType == 2){
            if (index == 0) {
                expenseTab.setTextColor(0xFF6190FB);
                memorandumTab.setTextColor(0x88000000);
            } else {
                expenseTab.setTextColor(0x88000000);
                memorandumTab.setTextColor(0xFF6190FB);
            }
        } else {
            if (index == 0) {
                expenseTab.setTextColor(0xFFFF8143);
                memorandumTab.setTextColor(0x88000000);
            } else {
                expenseTab.setTextColor(0x88000000);
                memorandumTab.setTextColor(0xFFFF8143);
            }
        }
    }
}
