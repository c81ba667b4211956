/*
 * Supplies the bookmark tab pages, building one BookmarkVPFragment per tab from the tab index and
 * its title. Only the visible page is resumed, and every page is rebuilt when the data changes.
 */
package com.zaldator.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zaldator.fragment.BookmarkVPFragment;

import java.util.ArrayList;

public class BookmarkTabAdapter extends FragmentStatePagerAdapter {
    /**
     * The page count is taken from this value, not from the title list, so arrayListTab must hold
     * at least numberOfTab titles or getItem fails.
     */
    private int numberOfTab;
    private ArrayList<String> arrayListTab;

    public BookmarkTabAdapter(@NonNull FragmentManager fm, int numberOfTab,
                              ArrayList<String> arrayListTab) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen pages at the STARTED state and
        // resumes only the current one.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.numberOfTab = numberOfTab;
        this.arrayListTab = arrayListTab;
    }

    @Override
    public int getCount() {
        return numberOfTab;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @NonNull
    @Override
    public BookmarkVPFragment getItem(int position) {
        return BookmarkVPFragment.newInstance(position, arrayListTab.get(position));
    }

    // Forces the pager to recreate every page on notifyDataSetChanged
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }


}
