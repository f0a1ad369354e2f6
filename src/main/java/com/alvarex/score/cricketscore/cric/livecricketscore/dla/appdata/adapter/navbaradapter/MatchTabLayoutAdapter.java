/*
 * Supplies the fixtures pager. Position 0 builds TestFragment, 1 builds OdiFragment and any other
 * position builds T20Fragment. The titles array sets the page count and the tab labels.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.navbaradapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.match.OdiFragment;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.match.T20Fragment;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.match.TestFragment;

/**
 * The fixtures pages of MatchFragment, one per format: Test, ODI, T20.
 */
public class MatchTabLayoutAdapter extends FragmentPagerAdapter {

    private final String[] titles = {"Test", "ODI", "T20"};

    public MatchTabLayoutAdapter(@NonNull FragmentManager fm) {
        // Only the visible format page is resumed. Pages kept offscreen stay at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The default branch covers position 2 and any position beyond it.
        switch (position) {
            case 0:
                return new TestFragment();
            case 1:
                return new OdiFragment();
            default:
                return new T20Fragment();
        }
    }

    @Override
    public int getCount() {
        // The count comes from titles, so a new format needs both a title and a case.
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
