/*
 * Supplies HomeFragment's pager. Each getItem call builds a new fragment, and the titles array
 * fixes both the page count and the tab labels.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.matches;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.matches.LiveMatchesFragment;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.matches.RecentFragment;

/**
 * The two pages of HomeFragment: live matches first, then recent ones. The titles become the tab
 * labels through TabLayout.setupWithViewPager.
 */
public class MatchTabAdapter extends FragmentPagerAdapter {

    private final String[] titles = {"Live", "Recent"};

    public MatchTabAdapter(@NonNull FragmentManager fm) {
        // Only the page on screen is resumed; any other page the pager keeps stays at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 yields RecentFragment.
        if (position == 0) {
            return new LiveMatchesFragment();
        }
        return new RecentFragment();
    }

    @Override
    public int getCount() {
        // Adding a page needs both a new title and a matching getItem branch.
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
