/*
 * Supplies ViewPager2 pages of MokeTestVPFragment, one per tab, each built from its index and its
 * tab title. No subject id is passed to these pages.
 */
package com.zaldator.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zaldator.fragment.MokeTestVPFragment;

import java.util.ArrayList;

public class TabVPAdapterTest extends FragmentStateAdapter {

    /**
     * Must not exceed the size of arrayListTab, since createFragment reads the title at each
     * position.
     */
    private int numberOfTab;
    private ArrayList<String> arrayListTab;

    public TabVPAdapterTest(FragmentActivity fa, int numberOfTab, ArrayList<String> arrayListTab) {
        super(fa);
        this.numberOfTab = numberOfTab;
        this.arrayListTab = arrayListTab;
    }

    @Override
    public MokeTestVPFragment createFragment(int position) {
        return MokeTestVPFragment.newInstance(position, arrayListTab.get(position));
    }

    @Override
    public int getItemCount() {
        return numberOfTab;
    }
}
