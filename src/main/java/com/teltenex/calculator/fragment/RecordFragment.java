/*
 * Hosts a two-page ViewPager, with an expense display page and a memorandum display page, under
 * two text tabs. onCreateView inflates a layout chosen by the theme position. It then binds the
 * tabs and listens for taps on them, and builds the pager on the child fragment manager. Both tab
 * taps and page swipes call updateTabColors, which reads the theme again on each call. It colours
 * the selected tab with one theme colour and the other tab with a second one. Until the first tap
 * or swipe, the tab colours are whatever the layout sets.
 */
package com.teltenex.calculator.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.teltenex.calculator.adapter.RecordViewPager;
import com.teltenex.calculator.prefs.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;

public class RecordFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    protected View rootView;
    protected TextView expenseTab;
    protected TextView memorandumTab;
    protected ViewPager viewPager;
    /**
     * Set again on every updateTabColors call, so it always holds the theme that was current at
     * the last recolour.
     */
    protected int themeStyle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SettingsPrefs prefs = new SettingsPrefs(getContext());
        int pos = prefs.getThemePos();
        if (pos == 0) {
            rootView = inflater.inflate(R.layout.fragment_record, container, false);
        } else if (pos == 1) {
            rootView = inflater.inflate(R.layout.fragment_record_2, container, false);
        } else if (pos == 2) {
            rootView = inflater.inflate(R.layout.fragment_record_3, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_record_4, container, false);
        }

        initViews();
        initPager();
        return rootView;
    }

    private void initViews() {
        expenseTab = (TextView) rootView.findViewById(R.id.expense_layout);
        memorandumTab = (TextView) rootView.findViewById(R.id.memorandum_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);

        expenseTab.setOnClickListener(this);
        memorandumTab.setOnClickListener(this);
    }

    private void initPager() {
        List<Fragment> fragments = new ArrayList<>();
        Fragment f1 = new ExpenseDisplayFragment();
        Fragment f2 = new MemorandumDisplayFragment();
        fragments.add(f1);
        fragments.add(f2);

        // The child fragment manager ties the two page fragments to this fragment's lifecycle
        // rather than to the activity's.
        RecordViewPager adapter = new RecordViewPager(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // With two pages the limit is 1, so both pages stay alive and switching tabs never
        // recreates either one.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Required by the listener interface; only page selection matters here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Recolours the tabs for the selected page, as well as on tab taps.
        updateTabColors(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expense_layout:
                // Colours are set directly before jumping without animation, so tapping the tab of
                // the page already shown still recolours. When the page does change,
                // onPageSelected colours it again.
                updateTabColors(0);
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.memorandum_layout:
                updateTabColors(1);
                viewPager.setCurrentItem(1, false);
                break;
            default:
                break;
        }
    }

    /**
     * Any index other than 0 is treated as the memorandum tab.
     */
    public void updateTabColors(int index) {
        SettingsPrefs prefs = new SettingsPrefs(getContext());
        themeStyle = prefs.getThemePos();
        // Theme positions 0, 1 and 2 have their own colour pairs; any other value uses the last
        // branch, matching the layout choice in onCreateView.
        if (themeStyle == 0) {
            if (index == 0) {
                expenseTab.setTextColor(-16716566);
                memorandumTab.setTextColor(-1996488705);
            } else {
                expenseTab.setTextColor(-1996488705);
                memorandumTab.setTextColor(-16716566);
            }
        } else if (themeStyle == 1) {
            if (index == 0) {
                expenseTab.setTextColor(-13463079);
                memorandumTab.setTextColor(-1996488705);
            } else {
                expenseTab.setTextColor(-1996488705);
                memorandumTab.setTextColor(-13463079);
            }
        } else if (themeStyle == 2) {
            if (index == 0) {
                expenseTab.setTextColor(-10383109);
                memorandumTab.setTextColor(-2013265920);
            } else {
                expenseTab.setTextColor(-2013265920);
                memorandumTab.setTextColor(-10383109);
            }
        } else {
            if (index == 0) {
                expenseTab.setTextColor(-32445);
                memorandumTab.setTextColor(-2013265920);
            } else {
                expenseTab.setTextColor(-2013265920);
                memorandumTab.setTextColor(-32445);
            }
        }
    }
}
