/*
 * Supplies a ViewPager with one mock-test fragment per tab, building each page from its index and
 * the tab name at that index. The page count comes from numberOfTab, not from the list, so
 * arrayListTab must hold at least numberOfTab names.
 */
package com.zaldator.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zaldator.fragment.MokeTestVPFragment;

import java.util.ArrayList;

public class MockTestTabAdapter extends FragmentStatePagerAdapter {

    private int numberOfTab;
    private ArrayList<String> arrayListTab;

    public MockTestTabAdapter(FragmentManager fm, int numberOfTab,ArrayList<String> arrayListTab){
        // With this behaviour only the visible page reaches the resumed state; the other pages
        // stay started.
        super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.numberOfTab=numberOfTab;
        this.arrayListTab=arrayListTab;
    }

    @Override
    public int getCount() {
        return numberOfTab;
    }

    @Override
    public MokeTestVPFragment getItem(int position) {

        return MokeTestVPFragment.newInstance(position,arrayListTab.get(position));

    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged
        // instead of keeping the existing fragments.
        return POSITION_NONE;
    }
}
