/*
 * Shows the match lists as tabs backed by MatchTabLayoutAdapter, behind the same startup checks
 * the other fragments use. onCreateView inflates fragment_match and then either shows a blocking
 * dialog or calls subContentView. The dialog appears when there is no connection or when
 * SSLCapturing.checkSSLStatus() returns true. subContentView attaches the adapter to the ViewPager
 * and binds the roundTabLayout to it. Only that path assigns the view fields, so on the dialog
 * paths they stay null, and the dialog's button closes the host Activity.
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
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.navbaradapter.MatchTabLayoutAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.NoInternet;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.KeyLog;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.SSLCapturing;

public class MatchFragment extends Fragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public MatchTabLayoutAdapter tabLayoutAdapter;

    public View mView;

    public MatchFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mView= inflater.inflate(R.layout.fragment_match, container, false);

        // The connection is tested before the SSL check, so at most one dialog appears each time
        // the view is created.
        if (!NoInternet.checkConnection(getContext())) {
            noInternetConnection(KeyLog.noInternetTitle, KeyLog.noInternetMessage);
        } else if (SSLCapturing.checkSSLStatus()) {
            noInternetConnection(KeyLog.sslTitle, KeyLog.sslMessage);

        }  else {
            subContentView();
        }

        return mView;
    }

    private void subContentView() {

        viewPager=mView.findViewById(R.id.viewPager);
        tabLayout=mView.findViewById(R.id.roundTabLayout);

        // Uses the child FragmentManager so the tab pages belong to this fragment and are removed
        // with it.
        tabLayoutAdapter=new MatchTabLayoutAdapter(getChildFragmentManager());
        viewPager.setAdapter(tabLayoutAdapter);
        // Builds one tab per adapter page and keeps the selected tab in step with swipes.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);

    }


    /**
     * Depends on the TabLayout's first child being the ViewGroup that holds the tab views; any
     * other structure leaves the tabs unchanged. Margins are in pixels and set on both sides of
     * each tab, so an offset of 0 makes neighbouring tabs touch. The single requestLayout after
     * the loop re-measures them together.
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
     * Back presses and outside taps cannot close the dialog, and OK finishes the host Activity, so
     * the screen is never shown with its tabs unset.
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
