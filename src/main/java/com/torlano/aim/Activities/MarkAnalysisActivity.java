/*
 * Shows the result of one mark analysis passed in through the intent extras performance_code,
 * status and improve. The performance code runs from 0 (excellent) to 4 (very poor) and picks a
 * smiley image, a rating string and a text colour, from c5 down to c1. For codes 1 to 4 the
 * improvement text is shown beneath. The back arrow and the system back button both open
 * MarkListActivity and finish this screen.
 */
package com.torlano.aim.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torlano.aim.R;

public class MarkAnalysisActivity extends AppCompatActivity {

    ImageView iv_back, iv_smiley;
    TextView tv_title, tv_performance, tv_improve_title, tv_improve_sub;
    /**
     * performance_code must hold a decimal integer, since setUpUI passes it to Integer.parseInt,
     * which throws on any other string, including null.
     */
    String performance_code, status, improve;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_analysis);


        performance_code = getIntent().getStringExtra("performance_code");
        status = getIntent().getStringExtra("status");
        improve = getIntent().getStringExtra("improve");

        setUpUI();

    }

    private void setUpUI() {

        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("Mark analysis");

        iv_smiley = findViewById(R.id.iv_smiley);
        tv_performance = findViewById(R.id.tv_performance);
        tv_improve_sub = findViewById(R.id.tv_improve_sub);
        tv_improve_title = findViewById(R.id.tv_improve_title);


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        loadAnalysedLayout(Integer.parseInt(performance_code));

    }

    /**
     * A code outside 0 to 4 matches no branch and leaves the views as the layout defines them.
     */
    private void loadAnalysedLayout(int performance) {

        // Replacing "false" with "Nothing" before the branches means codes 1 to 4 all display the
        // replacement.
        if (improve.equals("false")) {
            improve = "Nothing";
        }

        if (performance == 0) {
            // The mark is excellent

            iv_smiley.setImageResource(R.drawable.excellent);
            tv_performance.setText(R.string.excellent);
            // For an excellent mark the improvement title is cleared and a fixed message replaces
            // the improvement text.
            tv_improve_title.setText("");
            tv_improve_sub.setText(" Keep up the good work \uD83D\uDC4D");
            tv_improve_sub.setTextColor(getResources().getColor(R.color.c5));

        } else if (performance == 1) {
            //Good

            iv_smiley.setImageResource(R.drawable.good);
            tv_performance.setText(R.string.good);
            tv_improve_sub.setText(improve);
            tv_improve_sub.setTextColor(getResources().getColor(R.color.c4));

        } else if (performance == 2) {
            //Average

            iv_smiley.setImageResource(R.drawable.average);
            tv_performance.setText(R.string.average);
            tv_improve_sub.setText(improve);
            tv_improve_sub.setTextColor(getResources().getColor(R.color.c3));

        } else if (performance == 3) {
            // Poor

            iv_smiley.setImageResource(R.drawable.poor);
            tv_performance.setText(R.string.poor);
            tv_improve_sub.setText(improve);
            tv_improve_sub.setTextColor(getResources().getColor(R.color.c2));

        } else if (performance == 4) {
            //Very Poor

            iv_smiley.setImageResource(R.drawable.very_poor);
            tv_performance.setText(R.string.very_poor);
            tv_improve_sub.setText(improve);
            tv_improve_sub.setTextColor(getResources().getColor(R.color.c1));

        }
    }

    // Go back to Mark listing

    @Override
    public void onBackPressed() {
        // Starts a new MarkListActivity instead of returning to an existing one, and super is not
        // called, so the default back handling does not run.
        startActivity(new Intent(MarkAnalysisActivity.this, MarkListActivity.class));
        finish();

    }
}
