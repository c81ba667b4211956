/*
 * Feeds a classic ViewPager with one TabViewPagerFragment per tab, each given its index, its tab
 * title and the shared subject id. Only the page on screen is moved to the resumed state. Because
 * getItemPosition always answers POSITION_NONE, each notifyDataSetChanged drops the existing pages
 * and builds them again through getItem.
 */
package com.zaldator.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zaldator.fragment.TabViewPagerFragment;

import java.util.ArrayList;

public class TabVPAdapterNew extends FragmentStatePagerAdapter {

    /**
     * Page count; it must not exceed the size of arrayListTab, which getItem indexes by position.
     */
    private int numberOfTab;
    private ArrayList<String> arrayListTab;
    private String selectedSubjectId;

    public TabVPAdapterNew(FragmentManager fm, int numberOfTab, ArrayList<String> arrayListTab, String selectedSubjectId) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.numberOfTab = numberOfTab;
        this.arrayListTab=arrayListTab;
        this.selectedSubjectId = selectedSubjectId;

    }

    @Override
    public int getCount() {
        return numberOfTab;
    }

    @NonNull
    @Override
    public TabViewPagerFragment getItem(int position) {
        return TabViewPagerFragment.newInstance(position,arrayListTab.get(position),selectedSubjectId);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
