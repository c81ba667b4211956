/*
 * Feeds a classic ViewPager for the video detail screen. The first page shows the transcript and
 * every other page the comments, both built from the same video JSON string and video type. Only
 * the page on screen is resumed, and POSITION_NONE makes each notifyDataSetChanged rebuild the
 * pages.
 */
package com.zaldator.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zaldator.fragment.VideoCommentsFragment;
import com.zaldator.fragment.VideoTranscriptFragment;

import java.util.ArrayList;

public class TabVPAdapterVideoDetails extends FragmentStatePagerAdapter {

    private int numberOfTab;
   private ArrayList<String> arrayListTab;
   private String videoJsonData,videoType;

    public TabVPAdapterVideoDetails(FragmentManager fm, int numberOfTab, ArrayList<String> arrayListTab,String videoJsonData,String videoType) {
        super(fm,FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.numberOfTab = numberOfTab;
        this.arrayListTab=arrayListTab;
        this.videoJsonData = videoJsonData;
        this.videoType = videoType;
    }



    @Override
    public int getCount() {
        return numberOfTab;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // With numberOfTab set to 2, position 0 gives the transcript and position 1 the comments;
        // a larger count would repeat the comments page.
        if(position == 0)
            return VideoTranscriptFragment.newInstance(videoJsonData,videoType);
        else
            return VideoCommentsFragment.newInstance(videoJsonData,videoType);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
