/*
 * Supplies ViewPager2 pages for past-year MCQs, one TabVPPastYearMCQFragment per tab. Each page
 * gets its index, the tab title at that index and the shared subject id. The page count is
 * numberOfTab as given, independent of the list's size.
 */
package com.zaldator.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zaldator.fragment.TabVPPastYearMCQFragment;

import java.util.ArrayList;

public class TabVPAdapterPastYearMCQ extends FragmentStateAdapter {
    /**
     * Must not exceed the size of arrayListTab, since createFragment reads the title at each
     * position.
     */
    private int numberOfTab;
    private ArrayList<String> arrayListTab;
    private String selectedSubjectId;

    public TabVPAdapterPastYearMCQ(FragmentActivity fa, int numberOfTab, ArrayList<String> arrayListTab,String selectedSubjectId) {
        super(fa);
        this.numberOfTab = numberOfTab;
        this.arrayListTab=arrayListTab;
        this.selectedSubjectId = selectedSubjectId;
    }

    @Override
    public TabVPPastYearMCQFragment createFragment(int position) {
        return TabVPPastYearMCQFragment.newInstance(position,arrayListTab.get(position),selectedSubjectId);
    }

    @Override
    public int getItemCount() {
        return numberOfTab;
    }
}
