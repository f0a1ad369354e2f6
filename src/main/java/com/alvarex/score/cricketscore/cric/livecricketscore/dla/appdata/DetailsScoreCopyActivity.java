/*
 * Builds a two-tab screen: a ViewPager gets the private DetailsTabAdapter, and the TabLayout is
 * bound to the pager, so tab labels come from getPageTitle. The fragments are created with no
 * arguments. This activity hands them no match data itself.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.matches.LiveScoreFragmentNew;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.matches.ScoreCardFragmentNew;

/**
 * Details of the match whose links LiveAdapter or RecentAdapter put in KeyLog.liveUrl and
 * KeyLog.scrCardUrl: the live score and the scorecard, as two tabs.
 */
public class DetailsScoreCopyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_score);

        ViewPager viewPager = findViewById(R.id.detailsViewPager);
        TabLayout tabLayout = findViewById(R.id.detailsTabLayout);
        viewPager.setAdapter(new DetailsTabAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Static, so the adapter holds no reference to the activity.
     */
    private static class DetailsTabAdapter extends FragmentPagerAdapter {

        private final String[] titles = {"Live Score", "Scorecard"};

        DetailsTabAdapter(@NonNull FragmentManager fm) {
            // Only the page on screen is resumed. Neighbouring pages that the pager keeps stay at
            // STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the live page. Every other position falls through to the scorecard.
            if (position == 0) {
                return new LiveScoreFragmentNew();
            }
            return new ScoreCardFragmentNew();
        }

        @Override
        public int getCount() {
            // The page count follows the titles array, so getItem and titles must change together.
            return titles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
