/*
 * Collects name, house, place, city, date of birth and a photo, checks that none is blank, and
 * saves them through PreferenceHelper before moving on to SignupNextActivity. The photo is picked
 * with ACTION_GET_CONTENT, copied into the app's files folder by onActivityResult, and its path
 * held in s_pathimg, which validate requires. When the screen is opened with "from" set to
 * "signupnext", setUpUI refills the fields and preview from the same preference keys, so the two
 * steps share state through those prefs. The login link and Back both go to LoginActivity and
 * finish this screen.
 */
package com.torlano.aim.Activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.torlano.aim.R;
import com.torlano.aim.Utils.Constants;
import com.torlano.aim.Utils.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * First signup step: personal details and a photo, kept in prefs for SignupNextActivity.
 */
public class SignupFirstActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult matches to recognise the photo picker's reply.
     */
    public static final int PICK_IMAGE = 1;
    Button btn_next, btn_photo;
    TextView txt_login, tv_title;
    EditText eT_name, eT_house, eT_place, eT_city, eT_dob;
    ImageView iv_back, iv_photo;
    String s_name, s_house, s_place, s_city, s_dob, s_pathimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the navigation bar translucent so the layout can draw behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_signup_first);

        setUpUI();
    }

    private void setUpUI() {
        btn_next = findViewById(R.id.button_next);
        btn_photo = findViewById(R.id.button_photo);
        txt_login = findViewById(R.id.txt_login);
        eT_name = findViewById(R.id.eT_name);
        eT_house = findViewById(R.id.eT_house);
        eT_place = findViewById(R.id.eT_place);
        eT_city = findViewById(R.id.eT_city);
        eT_dob = findViewById(R.id.eT_dob);
        iv_photo = findViewById(R.id.iv_photo);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("Signup");

        btn_next.setOnClickListener(this);
        btn_photo.setOnClickListener(this);
        txt_login.setOnClickListener(this);

        // Back from SignupNextActivity shows what was entered before.
        if ("signupnext".equals(getIntent().getStringExtra("from"))) {
            PreferenceHelper helper = new PreferenceHelper(this);
            eT_name.setText(helper.getString(Constants.PREF_USER));
            eT_house.setText(helper.getString(Constants.PREF_HOUSE));
            eT_place.setText(helper.getString(Constants.PREF_PLACE));
            eT_city.setText(helper.getString(Constants.PREF_CITY));
            eT_dob.setText(helper.getString(Constants.PREF_DOB));
            // Restoring the saved path lets validate pass without picking the photo again; the
            // preview is decoded only when the path is non-empty.
            s_pathimg = helper.getString(Constants.PREF_PATHIMG);
            if (!s_pathimg.isEmpty()) {
                iv_photo.setImageBitmap(BitmapFactory.decodeFile(s_pathimg));
            }
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id, and ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.button_next:
                validate();
                break;
            case R.id.button_photo:
                // Any app that serves images can answer this request, and its result arrives in
                // onActivityResult under PICK_IMAGE.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
                break;
            case R.id.txt_login:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }

    // Copies the picked image into the app's files folder, since signup uploads it as a file.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a content Uri are ignored, so any earlier photo
        // stays in place.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // Because the name is fixed as profile.jpg, each new pick overwrites the previous
                // copy.
                File file = new File(getFilesDir(), "profile.jpg");
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int len;
                // read returns -1 at the end of the stream, which stops the loop, and each write
                // passes only the len bytes actually read.
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                in.close();
                out.close();
                // s_pathimg is set only after the copy finishes, so a copy that throws leaves the
                // old path in place.
                s_pathimg = file.getAbsolutePath();
                // decodeFile returns null for a file it cannot decode, which leaves the preview
                // empty.
                iv_photo.setImageBitmap(BitmapFactory.decodeFile(s_pathimg));
            } catch (IOException e) {
                Toast.makeText(this, "Could not read the photo", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void validate() {
        s_name = eT_name.getText().toString().trim();
        s_house = eT_house.getText().toString().trim();
        s_place = eT_place.getText().toString().trim();
        s_city = eT_city.getText().toString().trim();
        s_dob = eT_dob.getText().toString().trim();

        // Checks run in screen order and stop at the first blank field, so only one error shows at
        // a time; input is trimmed first, so spaces alone count as blank.
        if (s_name.isEmpty()) {
            eT_name.setError("Field cannot be null");
            eT_name.requestFocus();
        } else if (s_house.isEmpty()) {
            eT_house.setError("Field cannot be null");
            eT_house.requestFocus();
        } else if (s_place.isEmpty()) {
            eT_place.setError("Field cannot be null");
            eT_place.requestFocus();
        } else if (s_city.isEmpty()) {
            eT_city.setError("Field cannot be null");
            eT_city.requestFocus();
        } else if (s_dob.isEmpty()) {
            eT_dob.setError("Field cannot be null");
            eT_dob.requestFocus();
        } else if (s_pathimg == null || s_pathimg.isEmpty()) {
            Toast.makeText(this, "Please select a photo", Toast.LENGTH_SHORT).show();
        } else {
            // Nothing is saved until every check passes, so a failed attempt leaves the previously
            // saved values untouched.
            PreferenceHelper helper = new PreferenceHelper(this);
            helper.putString(Constants.PREF_USER, s_name);
            helper.putString(Constants.PREF_HOUSE, s_house);
            helper.putString(Constants.PREF_PLACE, s_place);
            helper.putString(Constants.PREF_CITY, s_city);
            helper.putString(Constants.PREF_DOB, s_dob);
            helper.putString(Constants.PREF_PATHIMG, s_pathimg);
            startActivity(new Intent(this, SignupNextActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves signup for LoginActivity, as the login link does, and finishes this screen.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
