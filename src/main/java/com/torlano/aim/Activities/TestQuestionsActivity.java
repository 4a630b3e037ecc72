/*
 * Runs a timed multiple-choice test for the pattern id stored in preferences, taking the allowed
 * minutes from the launching intent. After the questions load, a countdown starts and one question
 * is shown at a time, with four checkboxes that act as a single choice. Each answer is kept in
 * add_test_item_model, keyed by question id. Moving between questions reads the checked box,
 * records it, and then restores any stored choice for the question shown next. Finishing, timing
 * out or quitting serializes the list as {"mq_result":[...]} and posts it. The reply then opens
 * the score screen or returns to the pattern screen.
 */
package com.torlano.aim.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torlano.aim.Models.Add_Test_Item_Model;
import com.torlano.aim.Models.QuizModel;
import com.torlano.aim.R;
import com.torlano.aim.TestFinalScoreActivity;
import com.torlano.aim.Utils.APIClient;
import com.torlano.aim.Utils.APIInterface;
import com.torlano.aim.Utils.Constants;
import com.torlano.aim.Utils.PreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for both navigation buttons and the check listener for all four
 * option boxes, so each event passes through the onClick and onCheckedChanged switches.
 */
public class TestQuestionsActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    TextView tvExam, tvQno, tvQue, tvOpt1, tvOpt2, tvOpt3, tvOpt4, txtTime, tv_title, tvtimer;
    Button btn_next, btn_skip;
    /**
     * Questions for the current test, replaced as a whole when the server answers. Indexed by
     * quizcount.
     */
    List<QuizModel.Datum> datumList = new ArrayList<>();
    ProgressDialog progressDialog;
    CheckBox cbOpt1, cbOpt2, cbOpt3, cbOpt4;
    String totalminute;
    ImageView iv_back;


    /**
     * Full test length in milliseconds, set once per load from totalminute and sent unchanged to
     * the score screen.
     */
    private static long START_TIME_IN_MILLIS;

    /**
     * Remaining milliseconds, updated on every timer tick and sent to the score screen when the
     * test is submitted.
     */
    private long mTime_LEFT_IN_MILLIS = 0;

    /**
     * Recorded answers, one entry per question id. The answer is "0" for none and "1" to "4" for
     * an option. This is what tojsonString serializes.
     */
    List<Add_Test_Item_Model> add_test_item_model;
    /**
     * Chooses where a successful submission goes: true returns to the pattern screen, false opens
     * the score screen.
     */
    Boolean onBack = false;
    /**
     * One-based question number shown to the user. It moves in step with quizcount, so it always
     * equals quizcount + 1 while navigating.
     */
    int currentQuizQuestion = 1;
    /**
     * Zero-based index into datumList of the question on screen.
     */
    int quizcount = 0;

    LinearLayout llnext, llskip;


    /**
     * Set only when questions load, so it stays null if loading fails or returns nothing.
     */
    CountDownTimer countDownTimer;

    private Boolean mTimerRunning;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of the test window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_test_questions);


        Bundle bundle = getIntent().getExtras();
        // Allowed minutes as text. setupUI refuses to load when it is empty, and getQuestions
        // parses it as a whole number.
        totalminute = bundle.getString("totalminute");


        setupUI();


    }

    /**
     * Binds the views and listeners, starts an empty answer list, then loads questions only when
     * the network is up and a time was given.
     */
    private void setupUI() {
        iv_back = findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tv_title = findViewById(R.id.tv_title);
        btn_skip = findViewById(R.id.btn_skip);
        btn_next = findViewById(R.id.btn_next);

        tvExam = findViewById(R.id.txt_category);
        tvQno = findViewById(R.id.txt_Qno);
        tvQue = findViewById(R.id.txt_Question);
        tvOpt1 = findViewById(R.id.txt_option1);
        tvOpt2 = findViewById(R.id.txt_option2);
        tvOpt3 = findViewById(R.id.txt_option3);
        tvOpt4 = findViewById(R.id.txt_option4);
        cbOpt1 = findViewById(R.id.check_option1);
        cbOpt2 = findViewById(R.id.check_option2);
        cbOpt3 = findViewById(R.id.check_option3);
        cbOpt4 = findViewById(R.id.check_option4);
        txtTime = findViewById(R.id.txt_time);


        //both buttons start unselected
        btn_skip.setBackgroundResource(R.drawable.bg_btnunselect);
        btn_next.setBackgroundResource(R.drawable.bg_btnunselect);


        btn_skip.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        cbOpt1.setOnCheckedChangeListener(this);
        cbOpt2.setOnCheckedChangeListener(this);
        cbOpt3.setOnCheckedChangeListener(this);
        cbOpt4.setOnCheckedChangeListener(this);
        progressDialog = new ProgressDialog(this);
        add_test_item_model = new ArrayList<>();

        tvtimer = findViewById(R.id.tV_timer);

        PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        String patternname = preferenceHelper.getString("Patternname");
        tvExam.setText(patternname);


        // Without a connection only a toast appears: no questions, no timer and no way forward
        // except back.
        if (Constants.isNetworkConnected(this)) {
            if (!totalminute.equals("")) {
                getQuestions();
            } else {
                showDialog("Message", "Exam time not found.Try Again");
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_next:
                next();

                break;
            case R.id.btn_skip:

                skip();

                break;
        }
    }

    /**
     * Routes every check or uncheck to the helper for that box. Those helpers enforce that at most
     * one box is checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.check_option1:
                option1();
                break;
            case R.id.check_option2:
                option2();
                break;
            case R.id.check_option3:
                option3();
                break;
            case R.id.check_option4:
                option4();
                break;
        }
    }

    /**
     * Despite its name, this moves to the previous question. It records the current answer, steps
     * both counters back and restores the earlier question's stored choice.
     */
    private void skip() {

        btn_skip.setBackgroundResource(R.drawable.bg_red);
        btn_next.setBackgroundResource(R.drawable.bg_btnunselect);
        btn_skip.setTextColor(Color.parseColor("#ffffff"));
        btn_next.setTextColor(Color.parseColor("#000000"));
        // The currentQuizQuestion > 1 test keeps quizcount from going below 0. On the first
        // question the call only recolours the buttons.
        if (datumList.size() > 0 && currentQuizQuestion <= datumList.size() && currentQuizQuestion > 1) {

            String answer = answer();
            updateMarkToList(datumList.get(quizcount).getMq_subject(), datumList.get(quizcount).getMq_id(), answer);

            // Example with three questions on number 2: quizcount goes from 1 to 0 and the label
            // becomes 1.
            quizcount--;
            setData(datumList.get(quizcount).getMq_question(), datumList.get(quizcount).getMq_answer_1(),
                    datumList.get(quizcount).getMq_answer_2(), datumList.get(quizcount).getMq_answer_3(),
                    datumList.get(quizcount).getMq_answer_4());
            Viewmarkedvalue(add_test_item_model, datumList.get(quizcount).getMq_id());

            currentQuizQuestion--;
            tvQno.setText("" + currentQuizQuestion);
            // Going back can only land on the last question when the list has one entry, so in
            // practice the label returns to "next".
            if (currentQuizQuestion == datumList.size()) {
                btn_next.setText(getResources().getString(R.string.finish));
            } else {
                btn_next.setText(getResources().getString(R.string.next));
            }

        }

    }

    /**
     * Advances one question, or on the last one records the answer and asks for confirmation
     * before submitting.
     */
    private void next() {

        btn_skip.setBackgroundResource(R.drawable.bg_btnunselect);
        btn_next.setBackgroundResource(R.drawable.bg_red);
        btn_skip.setTextColor(Color.parseColor("#000000"));
        btn_next.setTextColor(Color.parseColor("#ffffff"));
        // Read before any branch, because updateMarkToList may clear the boxes when it adds a new
        // entry.
        String answer = answer();
        // Example with three questions: on number 2, quizcount becomes 2 and the number becomes 3,
        // which equals size, so the button shows "finish". The next press takes the else branch.
        if (datumList.size() > 0 && currentQuizQuestion < datumList.size()) {

            updateMarkToList(datumList.get(quizcount).getMq_subject(), datumList.get(quizcount).getMq_id(), answer);

            quizcount++;
            setData(datumList.get(quizcount).getMq_question(), datumList.get(quizcount).getMq_answer_1(),
                    datumList.get(quizcount).getMq_answer_2(), datumList.get(quizcount).getMq_answer_3(),
                    datumList.get(quizcount).getMq_answer_4());

            Viewmarkedvalue(add_test_item_model, datumList.get(quizcount).getMq_id());
            currentQuizQuestion++;
            tvQno.setText("" + currentQuizQuestion);
            if (currentQuizQuestion == datumList.size()) {
                btn_next.setText(getResources().getString(R.string.finish));
            } else {
                btn_next.setText(getResources().getString(R.string.next));
            }


        } else if (currentQuizQuestion == datumList.size()) {
            // finish
            updateMarkToList(datumList.get(quizcount).getMq_subject(), datumList.get(quizcount).getMq_id(), answer);
            // Submission waits for the dialog's continue button. Until then the timer keeps
            // running and the last answer can still change.
            showfinishDialog();


        }


    }

    private void timeout() {
        // This records every question from the current one to the end, then submits. Entries
        // already in the list keep their stored answer, unless it is "0" and a choice is shown.
        // The boxes are cleared after each question, so each unseen question after the current
        // one is recorded as "0". quizcount ends one past the last index.
        if (datumList.size() > 0) {
            while (currentQuizQuestion <= datumList.size()) {
                String answer = answer();
                timeoutUpdate(datumList.get(quizcount).getMq_subject(), datumList.get(quizcount).getMq_id(), answer);
                currentQuizQuestion++;
                quizcount++;

            }
            // By this point both counters point past the end. Only back or an API reply leaves the
            // screen afterwards.
            tojsonString();

        }
    }

    /**
     * Checking this box unchecks the other three. Each of those uncheck calls fires the listener
     * again, but it only lands in the harmless else branch. option2 to option4 follow the same
     * pattern for their own box.
     */
    private void option1() {
        if (cbOpt1.isChecked()) {
            cbOpt2.setChecked(false);
            cbOpt3.setChecked(false);
            cbOpt4.setChecked(false);
        } else {
            cbOpt1.setChecked(false);
        }
    }


    private void option2() {
        if (cbOpt2.isChecked()) {
            cbOpt1.setChecked(false);
            cbOpt3.setChecked(false);
            cbOpt4.setChecked(false);
        } else {
            cbOpt2.setChecked(false);
        }
    }


    private void option3() {
        if (cbOpt3.isChecked()) {
            cbOpt2.setChecked(false);
            cbOpt1.setChecked(false);
            cbOpt4.setChecked(false);
        } else {
            cbOpt3.setChecked(false);
        }
    }

    private void option4() {
        if (cbOpt4.isChecked()) {
            cbOpt2.setChecked(false);
            cbOpt3.setChecked(false);
            cbOpt1.setChecked(false);
        } else {
            cbOpt4.setChecked(false);
        }
    }


    /**
     * Converts the boxes to the stored code. Example: with box 3 checked the result is "3", and
     * with none checked it is "0". Because the option helpers allow only one checked box, the
     * order of the tests does not matter.
     */
    private String answer() {
        String answer;
        if (cbOpt1.isChecked()) {
            answer = "1";
        } else if (cbOpt2.isChecked()) {
            answer = "2";
        } else if (cbOpt3.isChecked()) {
            answer = "3";
        } else if (cbOpt4.isChecked()) {
            answer = "4";
        } else {
            answer = "0";
        }
        return answer;
    }

    /**
     * Each call fires onCheckedChanged only for boxes that were actually checked.
     */
    private void optionUncheckAll() {
        cbOpt1.setChecked(false);
        cbOpt2.setChecked(false);
        cbOpt3.setChecked(false);
        cbOpt4.setChecked(false);


    }

    /**
     * Fetches the pattern's questions asynchronously behind a blocking spinner. On success it
     * starts the timer and shows question 1. Every failure path ends in showDialog, which leaves
     * the screen.
     */
    private void getQuestions() {
        PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        String patternid = preferenceHelper.getString("PatternID");

        final APIInterface ApiService = APIClient.getClient().create(APIInterface.class);


        setProgressDialog();
        // Cleared before the request, so a failed load leaves the list empty and next and skip do
        // nothing.
        datumList = new ArrayList<>();

        Call<QuizModel> call = ApiService.getQuestions("API_KEY_PLACEHOLDER", patternid);

        call.enqueue(new Callback<QuizModel>() {
            @Override
            public void onResponse(Call<QuizModel> call, Response<QuizModel> response) {
                Log.d("TAG", "" + response.code());
                QuizModel model = response.body();
                if (model != null) {
                    String status = model.status;
                    // status is compared as the text "true". Any other value is treated as having
                    // no questions.
                    if (status.equals("true")) {
                        datumList = response.body().getQuestions();


                        if (datumList.size() > 0) {
                            // Example: totalminute "30" gives 30 × 60000 = 1,800,000 ms, which is
                            // both the start time and the time left.
                            START_TIME_IN_MILLIS = (Integer.parseInt(totalminute)) * 60000;
                            mTime_LEFT_IN_MILLIS = START_TIME_IN_MILLIS;
                            txtTime.setText("Time : " + totalminute + " Minutes");
                            startTimer();

                            // quizcount is still 0 here, so the first question is shown.
                            setData(datumList.get(quizcount).getMq_question(), datumList.get(quizcount).getMq_answer_1(),
                                    datumList.get(quizcount).getMq_answer_2(), datumList.get(quizcount).getMq_answer_3(),
                                    datumList.get(quizcount).getMq_answer_4());
                            tvQno.setText(String.format("%d", currentQuizQuestion));

                            progressDialog.dismiss();

                        } else {
                            progressDialog.dismiss();
                            txtTime.setText("Time : 0 Minutes");
                            showDialog("Message", "No Questions were found");
                        }


                    } else {
                        progressDialog.dismiss();
                        showDialog("Message", "No Questions were found");
                    }
                } else {
                    progressDialog.dismiss();
                    showDialog("Error", "No response. Try Again");
                }


            }

            @Override
            public void onFailure(Call<QuizModel> call, Throwable t) {

                // Each error branch dismisses the spinner before showing a dialog, because the
                // spinner cannot be cancelled by the user.
                call.cancel();
                progressDialog.dismiss();
                showDialog("Error", "Something Went Wrong. Try Again");
            }
        });

    }

    /**
     * Because the spinner is not cancellable, every callback path that follows must dismiss it.
     */
    private void setProgressDialog() {
        progressDialog.setMessage("loading..");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    private void setData(String question, String ans1, String ans2, String ans3, String ans4) {

        tvQue.setText(question);
        tvOpt1.setText(ans1);
        tvOpt2.setText(ans2);
        tvOpt3.setText(ans3);
        tvOpt4.setText(ans4);

    }

    /**
     * Whatever is shown, pressing ok returns to TestQPatternActivity and finishes this screen. It
     * is used only for load failures.
     */
    private void showDialog(String title, String message) {

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                        Intent intent = new Intent(TestQuestionsActivity.this, TestQPatternActivity.class);
                        startActivity(intent);
                        finish();

                    }
                })
                .show();

    }

    /**
     * Updates the entry when the id is already recorded. Otherwise it appends a new entry and
     * clears the boxes. Callers then show another question through Viewmarkedvalue, which resets
     * the boxes in either case.
     */
    public void updateMarkToList(String subject, String question_id, String answer) {


        if (!useList(add_test_item_model, question_id, answer)) {
            Add_Test_Item_Model test_item = new Add_Test_Item_Model(subject, question_id, answer);
            add_test_item_model.add(test_item);
            optionUncheckAll();
        }
    }

    /**
     * Unlike updateMarkToList, this always clears the boxes afterwards, so the loop in timeout
     * records "0" for following questions that have no entry yet.
     */
    public void timeoutUpdate(String subject, String question_id, String answer) {


        if (!timeOutuseList(add_test_item_model, question_id, answer)) {
            Add_Test_Item_Model test_item = new Add_Test_Item_Model(subject, question_id, answer);
            add_test_item_model.add(test_item);
        }
        optionUncheckAll();
    }

    /**
     * Overwrites the answer of the first entry with a matching id and returns true. False tells
     * the caller to append a new entry.
     */
    public static boolean useList(List<Add_Test_Item_Model> arrlist, String value, String answer) {
        for (Add_Test_Item_Model object : arrlist) {
            if (object.getQuestion_id().equals(value)) {
                object.setAnswer(answer);
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike useList, this reports a match without changing a stored answer, so timing out never
     * replaces an answer already recorded. Only a stored "0" takes the given answer.
     */
    public static boolean timeOutuseList(List<Add_Test_Item_Model> arrlist, String value, String answer) {
        for (Add_Test_Item_Model object : arrlist) {
            if (object.getQuestion_id().equals(value)) {
                if (object.getAnswer().equals("0")) {
                    object.setAnswer(answer);
                }

                return true;
            }
        }
        return false;
    }

    /**
     * Resets and re-enables the boxes, then restores the stored choice for the given question id
     * if one exists. A question with no entry is left blank and editable.
     */
    public void Viewmarkedvalue(List<Add_Test_Item_Model> arrlist, String value) {
        optionUncheckAll();
        enabling();
        for (Add_Test_Item_Model object : arrlist) {
            if (object.getQuestion_id().equals(value)) {
                String mark = object.getAnswer();
                setAnswer_(mark);
                break;
            }
        }
    }

    /**
     * Disabling all boxes locks a restored answer. answer() still reads the checked box, so
     * leaving and returning records the same choice again.
     */
    private void notenabling() {


        cbOpt1.setEnabled(false);
        cbOpt2.setEnabled(false);
        cbOpt3.setEnabled(false);
        cbOpt4.setEnabled(false);


    }

    private void enabling() {

        cbOpt1.setEnabled(true);
        cbOpt2.setEnabled(true);
        cbOpt3.setEnabled(true);
        cbOpt4.setEnabled(true);

    }


    /**
     * "1" to "4" checks that box, which through the listener clears the others, and then locks all
     * four. "0" or any other value leaves every box unchecked and enabled, so unanswered questions
     * stay editable.
     */
    private void setAnswer_(String answer) {

        if (answer.equals("1")) {

            cbOpt1.setChecked(true);
            notenabling();
        } else if (answer.equals("2")) {
            cbOpt2.setChecked(true);
            notenabling();
        } else if (answer.equals("3")) {
            cbOpt3.setChecked(true);
            notenabling();
        } else if (answer.equals("4")) {
            cbOpt4.setChecked(true);
            notenabling();
        } else {
            optionUncheckAll();
        }

    }


    /**
     * Serializes the recorded answers with Gson and wraps the array under mq_result. Example: two
     * entries give {"mq_result":[{...},{...}]}. Offline it only shows a toast, so nothing is sent
     * and the answers stay in memory.
     */
    private void tojsonString() {

        String result;
        JsonElement jsonElement = new Gson().toJsonTree(add_test_item_model, new TypeToken<List<Add_Test_Item_Model>>() {
        }.getType());
        JsonArray jsonArray = jsonElement.getAsJsonArray();
        result = jsonArray.toString();
        String result_ = "{\"mq_result\":" + result + "}";
        // The regex matches a single backslash, so every backslash in the JSON text is removed
        // before sending.
        result_ = result_.replaceAll("\\\\", "");

        if (Constants.isNetworkConnected(this)) {
            Checkresult(result_);
        } else {
            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Posts the answers with exam, pattern and user ids from preferences. A successful reply with
     * no "status" key counts as a result. A reply that has that key, or an error response, only
     * shows "Sorry" and stays on the screen.
     */
    private void Checkresult(String result) {

        PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        String exam_id = preferenceHelper.getString("examid");
        String pattern_id = preferenceHelper.getString("PatternID");
        String user_id = preferenceHelper.getString("user_id");
        setProgressDialog();
        final APIInterface ApiService = APIClient.getClient().create(APIInterface.class);
        Call<JsonObject> call = ApiService.check_mock_test_result("API_KEY_PLACEHOLDER", exam_id, pattern_id, user_id, result);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful() && response.body() != null) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject != null) {
                        // The answer list is cleared only here, after the server accepts a result.
                        if (!jsonObject.has("status")) {
                            add_test_item_model = new ArrayList<>();
                            progressDialog.dismiss();
                            // After a quit, the result is not shown and the user returns to the
                            // pattern screen.
                            if (onBack) {
                                Intent intent = new Intent(TestQuestionsActivity.this, TestQPatternActivity.class);
                                startActivity(intent);
                                finish();
                            } else {

                                String jsonResults = new Gson().toJson(jsonObject);
                                Intent intent = new Intent(TestQuestionsActivity.this, TestFinalScoreActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("jsonresults", jsonResults);
                                // Both times are passed as millisecond strings, so the score
                                // screen can work out the time used from them.
                                bundle.putString("ttltime", "" + mTime_LEFT_IN_MILLIS);
                                bundle.putString("starttime", "" + START_TIME_IN_MILLIS);


                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            }


                        } else {
                            Toast.makeText(TestQuestionsActivity.this, "Sorry", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();

                        }
                    }

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(TestQuestionsActivity.this, "Sorry", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                call.cancel();
                progressDialog.dismiss();
                Toast.makeText(TestQuestionsActivity.this, "Something Went Wrong. Try Again", Toast.LENGTH_SHORT).show();

            }
        });

    }


    //    Method to start count down timer
    private void startTimer() {
        // Ticks once a second from the time left. Each tick stores the remaining milliseconds and
        // redraws the label.
        countDownTimer = new CountDownTimer(mTime_LEFT_IN_MILLIS, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long l) {
                mTime_LEFT_IN_MILLIS = l;
                updateCountDown();
            }

            @Override
            public void onFinish() {
                // The test is submitted only after the user presses ok in this non-cancellable
                // dialog, through timeout.
                tvtimer.setText("Timer " + "00:00");
                new AlertDialog.Builder(TestQuestionsActivity.this)
                        .setCancelable(false)
                        .setMessage("TimeOut")
                        .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                timeout();

                            }
                        })
                        .show();


            }
        }.start();
    }

    //    method to update count down timer
    private void updateCountDown() {
        //converting time in to min,sec
        int seconds = (int) (mTime_LEFT_IN_MILLIS / 1000) % 60;
        int minutes = (int) (mTime_LEFT_IN_MILLIS / 1000) / 60;


        // Example: 125,000 ms left gives 125 s, so 2 minutes and 5 seconds, shown as "02:05".
        String timeLeft = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

        tvtimer.setText("Timer " + timeLeft);


    }

    /**
     * Quitting is treated as attending the test. On confirmation the current answers are submitted
     * through timeout, and the reply sends the user back to the pattern screen.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("Are you sure want to Quit\nWe consider that candidate attended the exam")
                .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Set before timeout so Checkresult, running later on the reply, picks the
                        // pattern screen. The timer is cancelled so its finish dialog cannot
                        // submit a second time.
                        onBack = true;
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        timeout();
                    }
                })
                .setPositiveButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        onBack = false;

                    }
                })
                .show();
    }

    /**
     * Custom confirmation shown on the last question. It submits only when continue is pressed.
     */
    void showfinishDialog() {

        final Dialog dialog = new Dialog(TestQuestionsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.raw_continuelayout);

        TextView txtDialog = dialog.findViewById(R.id.txtdialo);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        Button btnContinue = dialog.findViewById(R.id.btn_continue);
        txtDialog.setText(R.string.are_you_sure_want_to_submit);

        // Offline, cancel does nothing and the dialog stays open.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.isNetworkConnected(TestQuestionsActivity.this)) {
                    dialog.cancel();
                }

            }
        });


        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tojsonString();
                // countDownTimer is non-null here, because this dialog is reachable only after
                // questions loaded and the timer started. The dialog is not dismissed, so it stays
                // until the reply moves to another screen.
                countDownTimer.cancel();

            }
        });
        dialog.show();

    }

}
