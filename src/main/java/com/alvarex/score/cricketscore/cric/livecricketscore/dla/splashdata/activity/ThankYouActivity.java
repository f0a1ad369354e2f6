/*
 * Shows a full-screen closing page whose OK image closes this activity and every activity below it
 * in the task, while the back key is ignored.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;

public class ThankYouActivity extends AppCompatActivity {
    ImageView ok_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_thankyou);
        ok_btn = findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // finishAffinity also finishes the activities below this one that share its
                // affinity, so OK leaves the app's task instead of returning to the previous
                // screen.
                finishAffinity();
            }
        });
    }

    /**
     * An empty override without super, so back does nothing and OK is the only way out.
     */
    @Override
    public void onBackPressed() {
    }
}
