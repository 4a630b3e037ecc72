/*
 * Shows a finished test's results from the launching intent's extras: a JSON results string plus
 * total-time and start-time values. The "totals" entry feeds a pie chart of correct, skipped and
 * wrong counts, the elapsed-time labels and the score text. Every other top-level entry becomes
 * one row of subject and score in the RecyclerView through the inner adapter. Back navigation
 * returns to HomeActivity, and the answer-key button opens a PDF URL built from saved preferences,
 * but only when the network is connected.
 */
package com.torlano.aim;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlano.aim.Activities.AnswerKey_View;
import com.torlano.aim.Activities.HomeActivity;
import com.torlano.aim.Models.GetresultModel;
import com.torlano.aim.Utils.APIClient;
import com.torlano.aim.Utils.Constants;
import com.torlano.aim.Utils.PreferenceHelper;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TestFinalScoreActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView iv_back;
    TextView tv_title,tvScore;
    RecyclerView recycle_lay;
    Button btn_answerkey;
    String ttltime,starttime;
    /**
     * Static, so it is shared by every instance of this activity; setupUI overwrites it on each
     * create before it is read.
     */
    private static  long START_TIME_IN_MILLIS;
    TextView tvttltime,tvperquestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_final_score);
        setupUI();
    }

    private void setupUI() {
        iv_back =  findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tvScore = findViewById(R.id.txt_Score);
        tvttltime = findViewById(R.id.tv_tot);
        tvperquestion = findViewById(R.id.txt_per);
        btn_answerkey = findViewById(R.id.btn_answerkey);

        recycle_lay =  findViewById(R.id.recycle_lay);
        btn_answerkey.setOnClickListener(this);
        recycle_lay.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycle_lay.setLayoutManager(linearLayoutManager);
        recycle_lay.setItemAnimator(new DefaultItemAnimator());
        // The extras must hold "jsonresults", "ttltime" and "starttime"; a missing bundle or a
        // non-numeric starttime throws here.
        Bundle bundle = getIntent().getExtras();
        String jsonResults = bundle.getString("jsonresults");
        ttltime = bundle.getString("ttltime");
        starttime = bundle.getString("starttime");
        START_TIME_IN_MILLIS = Long.parseLong(starttime);
        JsonElement jsonElement = new JsonParser().parse(jsonResults);
        // The top-level JSON must be an object, otherwise this cast throws ClassCastException.
        JsonObject jsonObject = (JsonObject) jsonElement;
        Gson gson = new Gson();
        List<GetresultModel> results = new ArrayList<>();

        // The key set still contains "totals", so the loop below has to skip it explicitly.
        Set<String> set = jsonObject.keySet();
        if(jsonObject.has("totals"))
        {
            GetresultModel.total jsonChild = gson.fromJson(jsonObject.get("totals").toString(), GetresultModel.total.class);
            // Answer, skipped and wrong must be numeric strings; each one becomes the size of one
            // slice.
            float cor = Float.parseFloat(jsonChild.getAnswer());
            float skip = Float.parseFloat(jsonChild.getSkipped());
            float wro = Float.parseFloat(jsonChild.getWrong());
            tvScore.setText(jsonChild.getAnswer());
            String ttlques = jsonChild.getQuestions();
            PieChart chart = findViewById(R.id.piechart);
            ArrayList<Entry> valueSet1 = new ArrayList<>();
            // The second argument is the slice index; indexes 0, 1 and 2 pair each value with the
            // label at the same position in xAxis below.
            Entry v1e1 = new Entry(cor, 0);
            valueSet1.add(v1e1);
            Entry v1e2 = new Entry(skip, 1);
            valueSet1.add(v1e2);
            Entry v1e3 = new Entry(wro, 2);
            valueSet1.add(v1e3);
            PieDataSet dataSet = new PieDataSet(valueSet1, "");
            ArrayList<String> xAxis = new ArrayList<>();
            xAxis.add("correct");
            xAxis.add("skipped");
            xAxis.add("wrong");
            PieData data = new PieData(xAxis, dataSet);
            chart.setData(data);
            chart.setHoleRadius(48f);
            if(ttlques!=null) {
                chart.setCenterTextSize(15f);
                // The hole centre shows the total question count, passed through
                // Constants.roundTwoDecimals.
                chart.setCenterText(Constants.roundTwoDecimals((Double.parseDouble(ttlques)))); //holecenter text
            }
            // There are five colours for three slices, so only the first three are used, in order
            // correct, skipped, wrong.
            int[] colour = {Color.rgb(28, 205, 157), Color.rgb(69, 110, 254), Color.rgb(255, 105, 81),Color.rgb(252, 175, 42),Color.rgb(0, 193, 247)};
            List<Integer> colors = new ArrayList<Integer>();
            for (int c : colour) colors.add(c);
            dataSet.setColors(colors);
            chart.animateXY(5000, 5000);
            Legend l = chart.getLegend();
            chart.setDescription("");
            l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
            l.setXEntrySpace(5f);
            l.setYEntrySpace(5f);
            l.setYOffset(0f);
            if(ttlques!=null) {
                // Elapsed time is starttime minus ttltime. For example, 600000 minus 150000 gives
                // 450000 ms, shown as 07:30. ttlques must parse as a nonzero integer, because it
                // is the divisor in showTimeTaken.
                showTimeTaken(START_TIME_IN_MILLIS-Long.parseLong(ttltime),Integer.parseInt(ttlques));
            }
        }
        // Gson's JsonObject keeps insertion order, so rows appear in the order the subjects occur
        // in the JSON.
        for (int j = 0; j < set.size(); j++) {
            if (set.toArray()[j].equals("totals")) {
                continue;
            }
            // Each non-totals value is parsed as a full GetresultModel.
            GetresultModel jsonChild = gson.fromJson(jsonObject.get(set.toArray()[j].toString()).toString(), GetresultModel.class);
            // Six fields are copied into a new model, but the adapter reads only subject and
            // score.
            results.add(new GetresultModel(jsonChild.getAnswer(), jsonChild.getQuestid(), jsonChild.getWrong(),jsonChild.getSubject_id(),jsonChild.getSubject(),jsonChild.getScore()));
        }
        TestAdapter adapter = new TestAdapter(results, this);
        recycle_lay.setAdapter(adapter);
        tv_title.setText(getString(R.string.score));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
    /**
     * Binds one raw_performance row per result, showing subject name and score text.
     */
    public class TestAdapter extends RecyclerView.Adapter<TestAdapter.RecyclerviewHolder> {
        List<GetresultModel> results;

        Context mContext;

        public TestAdapter(List<GetresultModel> results, Context mContext) {
            this.results = results;
            this.mContext = mContext;

        }

        @NonNull
        @Override
        public RecyclerviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
             View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_performance, parent, false);
            return new RecyclerviewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerviewHolder holder, int position) {
            if (results != null) {
               // Position indexes the list built in setupUI, in JSON key order.
               final GetresultModel data = results.get(position);
               holder.txtSub.setText(data.getSubject());
               holder.txtScore.setText(data.getScore());
            }
        }

        @Override
        public int getItemCount() {
            // Row count equals the number of non-totals entries, so an object holding only
            // "totals" shows an empty list.
            return results.size();
        }
        public class RecyclerviewHolder extends RecyclerView.ViewHolder {
            TextView txtSub,txtScore;
            public RecyclerviewHolder(@NonNull View itemView) {
                super(itemView);
                txtSub = itemView.findViewById(R.id.raw_one);
                txtScore = itemView.findViewById(R.id.raw_two);

            }
        }
    }
    /**
     * Integer division truncates partial seconds, and minutes are not wrapped at 60. For example,
     * 7 260 000 ms gives 121:00.
     */
    private void showTimeTaken(long timeTakenInMillis,Integer ttl_ques) {
        int minutes = (int) (timeTakenInMillis / 1000) / 60;
        int seconds = (int) (timeTakenInMillis / 1000) % 60;
        String timeTakenFormatted = String.format(Locale.getDefault(),
                "%02d:%02d", minutes, seconds);
        tvttltime.setText(timeTakenFormatted);
        //Average time per question
        int minute = (int) ((timeTakenInMillis/ttl_ques) / 1000) / 60;
        int second = (int) ((timeTakenInMillis/ttl_ques) / 1000) % 60;
        String timePerQuestion = String.format(Locale.getDefault(),
                "%02d:%02d", minute, second);
        tvperquestion.setText(timePerQuestion);
    }
    private void openAnswerKey() {
        String examid = new PreferenceHelper(this).getString("examid");
        String qpid = new PreferenceHelper(this).getString("PatternID");
        String userid = new PreferenceHelper(this).getString("user_id");
        // The URL joins the API client's base URL with the saved user, exam and pattern IDs as
        // query parameters. Each is read through a fresh PreferenceHelper.
        String pdf_url=APIClient.getClient().baseUrl()+"Test_pdf/pdf_answerkey?userid="+userid+"&examid="+examid+"&qpid="+qpid;
        Intent je = new Intent(this, AnswerKey_View.class);
        // AnswerKey_View receives the URL under the "pdf_url" extra.
        je.putExtra("pdf_url",pdf_url);
        startActivity(je);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_answerkey:
                 // The connectivity check runs before any URL is built; without a connection only
                 // a short toast appears.
                 if(Constants.isNetworkConnected(TestFinalScoreActivity.this)) {
                     openAnswerKey();
                 }else{
                     Toast.makeText(TestFinalScoreActivity.this, "Please check your network connectivity",
                             Toast.LENGTH_SHORT).show();
                 }
                break;
        }
    }

}
