/*
 * onCreate fills the header from the static fields of mCommon, so those fields must be set before
 * the activity starts. It then installs PlayerPagerAdapter on the ViewPager and binds the
 * TabLayout to the pager. The three pages are created with no arguments; this activity passes them
 * no state.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.apis.mCommon;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.rankingListFragment.PlayerBattingInfoFragment;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.rankingListFragment.PlayerBlowingInfoFragment;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.rankingListFragment.PlayerInfoFragment;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Shows the player a ranking row put into mCommon: name, country and photo on top, and the
 * profile, batting and bowling pages under a TabLayout. Each page asks for the profile of
 * mCommon.playerDetailsProfileLink itself.
 */
public class PlayerDetailsActivity extends AppCompatActivity {

    public ImageView backPlayer;
    public TextView tvPlayerNameTitle, tvPlayerCountryTitle;
    public CircleImageView civPlayerTitleImg;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_details);

        backPlayer = findViewById(R.id.backPlayer);
        backPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvPlayerNameTitle = findViewById(R.id.tvPlayerNameTitle);
        tvPlayerCountryTitle = findViewById(R.id.tvPlayerCountryTitle);
        civPlayerTitleImg = findViewById(R.id.civPlayerTitleImg);
        tvPlayerNameTitle.setText(mCommon.playerName);
        tvPlayerCountryTitle.setText(mCommon.playerCountry);
        // The loader drawable stands in while the photo loads.
        Glide.with(this).load(mCommon.playerImg).placeholder(R.drawable.gif_loader).into(civPlayerTitleImg);

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        // All three pages stay loaded, so switching tabs does not ask for the profile again.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new PlayerPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Pages in tab order: profile, batting, bowling.
     */
    private static class PlayerPagerAdapter extends FragmentPagerAdapter {
        /**
         * The order of the labels matches the positions in getItem: 0 is the profile page, 1
         * batting, 2 bowling.
         */
        private final String[] titles = {"Info", "Batting", "Bowling"};

        PlayerPagerAdapter(FragmentManager fm) {
            // Only the visible page is resumed, although the offscreen limit keeps the other two
            // pages created.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0, and any position other than 1 or 2, gives the profile page.
            if (position == 1) {
                return new PlayerBattingInfoFragment();
            }
            if (position == 2) {
                return new PlayerBlowingInfoFragment();
            }
            return new PlayerInfoFragment();
        }

        @Override
        public int getCount() {
            // The page count follows titles, which keeps it equal to the three branches of
            // getItem.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
