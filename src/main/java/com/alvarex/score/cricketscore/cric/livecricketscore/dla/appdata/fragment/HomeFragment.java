/*
 * Shows the matches screen as swipeable tabs when the startup checks pass. onCreateView inflates
 * the layout and then takes one of three paths. With no connection, or when
 * SSLCapturing.checkSSLStatus() returns true, it shows a blocking dialog whose only button
 * finishes the host Activity. Otherwise subContentView attaches a MatchTabAdapter to the ViewPager
 * and links the TabLayout to it. The inflated view is returned in every case, so on the dialog
 * paths tabLayout, viewPager and matchTabAdapter stay null.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.matches.MatchTabAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.NoInternet;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.KeyLog;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.SSLCapturing;

public class HomeFragment extends Fragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public MatchTabAdapter matchTabAdapter;

    public View mView;

    public HomeFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.fragment_home, container, false);

        // The connection is tested first, so with no network the SSL check never runs and only one
        // dialog appears.
        if (!NoInternet.checkConnection(getContext())) {
            noInternetConnection(KeyLog.noInternetTitle, KeyLog.noInternetMessage);

        } else if (SSLCapturing.checkSSLStatus()) {
            noInternetConnection(KeyLog.sslTitle, KeyLog.sslMessage);
        } else {
            subContentView();
        }

        return mView;
    }

    private void subContentView() {
        viewPager = mView.findViewById(R.id.viewPager);
        tabLayout = mView.findViewById(R.id.tabLayouts);


        // The child FragmentManager makes the tab pages belong to this fragment, so they are
        // removed with it rather than with the Activity.
        matchTabAdapter = new MatchTabAdapter(getChildFragmentManager());
        viewPager.setAdapter(matchTabAdapter);
        // Creates one tab per adapter page and keeps tab selection and swiping in step.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);

    }


    /**
     * Assumes the TabLayout's first child is the ViewGroup that holds one view per tab; if it is
     * not, nothing changes. Each tab whose layout params support margins gets marginOffset pixels
     * on both sides, so 4 leaves 8 pixels between neighbours. A single requestLayout after the
     * loop applies them all.
     */
    public static void reduceMarginsInTabs(TabLayout tabLayout, int marginOffset) {

        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            for (int i = 0; i < tabStripGroup.getChildCount(); i++) {
                View tabView = tabStripGroup.getChildAt(i);
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).leftMargin = marginOffset;
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).rightMargin = marginOffset;
                }
            }
            tabLayout.requestLayout();
        }
    }

    /**
     * Back presses and outside taps cannot close the dialog, and OK finishes the Activity, so the
     * screen is never used with its tabs unset.
     */
    private void noInternetConnection(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                getActivity().finish();
            }
        });
        builder.show();
    }

}
