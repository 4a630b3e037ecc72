/*
 * Fills the profile screen's fields with values stored in PreferenceHelper and loads the stored
 * profile image with Picasso. Nothing here saves data back or sends it anywhere. onCreate hands
 * all setup to setUpUI, and back returns to HomeActivity.
 */
package com.torlano.aim.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.torlano.aim.R;
import com.torlano.aim.Utils.PreferenceHelper;
import com.squareup.picasso.Picasso;

public class ProfileActivity extends AppCompatActivity {
    EditText et_city,et_name,et_dob,et_house,et_place,eT_Password,eT_con_password,eT_mob;
    ImageView iv_back,imgprofile;
    TextView tv_title;
    String s_center,s_batch;
    CardView cardone;
    Spinner sp_batch,sp_centre;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setUpUI();
    }
    private void setUpUI(){
        et_name=findViewById(R.id.et_name);
        et_city=findViewById(R.id.et_city);
        et_house=findViewById(R.id.et_house);
        et_place=findViewById(R.id.et_place);
        et_dob=findViewById(R.id.eT_dob);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        imgprofile=findViewById(R.id.imgprofile);
        eT_Password=findViewById(R.id.eT_Password);
        eT_con_password=findViewById(R.id.eT_con_password);
        eT_mob=findViewById(R.id.eT_mob);
        cardone=findViewById(R.id.cardone);
        tv_title.setText("Profile");
        et_name.setText(new PreferenceHelper(this).getString("user_name"));
        et_city.setText(new PreferenceHelper(this).getString("user_city"));
        et_house.setText(new PreferenceHelper(this).getString("user_house"));
        et_place.setText(new PreferenceHelper(this).getString("user_place"));
        et_dob.setText(new PreferenceHelper(this).getString("user_dob"));
        eT_mob.setText(new PreferenceHelper(this).getString("mobile"));
        // The fields named for password and confirmation display the stored centre name and batch
        // name.
        eT_Password.setText(new PreferenceHelper(this).getString("user_center_name"));
        eT_con_password.setText(new PreferenceHelper(this).getString("user_batch_name"));
        // The image loads only when the stored value is non-null and still has text after the
        // fixed upload-folder prefix is removed. A value that is only that prefix, with no file
        // name, is skipped, and imgprofile keeps what the layout gave it.
        if(new PreferenceHelper(this).getString("userimage") != null && !new PreferenceHelper(this).getString("userimage").replace("http://media.example/assets/uploads/","").trim().equals("")) {
            String userimage=new PreferenceHelper(this).getString("userimage");
            Picasso.get().load(userimage).into(imgprofile);
        }
        // Asks the card for focus so that, if the card is focusable, no text field holds focus
        // when the screen opens.
        cardone.requestFocus();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
    /**
     * Takes the activity as an argument, so it can be called from any screen. The 0 passed as
     * flags requests no extra hide options.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Starts HomeActivity and finishes this screen, so back lands on home regardless of the back
     * stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this,HomeActivity.class));
        finish();

    }
}
