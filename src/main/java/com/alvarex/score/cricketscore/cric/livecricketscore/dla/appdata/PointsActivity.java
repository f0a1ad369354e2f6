/*
 * Hosts PointTableFragment in the fragmentContainer view and gives the screen a back arrow that
 * performs the normal back action.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.PointTableFragment;

public class PointsActivity extends AppCompatActivity {
    ImageView backPoint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points);
        backPoint = findViewById(R.id.backPoint);
        backPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace is committed without addToBackStack, so pressing back leaves the activity
        // instead of first removing the fragment.
        fragmentTransaction.replace(R.id.fragmentContainer, new PointTableFragment());
        fragmentTransaction.commit();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
