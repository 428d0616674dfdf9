/*
 * Serves a fixed list of ready-made fragments to a ViewPager. It returns the fragment at each page
 * index and uses the list size as the page count, or zero for a null list.
 */
package com.teltenex.calculator.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class RecordViewPager extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public RecordViewPager(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return (fragments != null) ? fragments.size() : 0;
    }

}
