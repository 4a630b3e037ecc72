/*
 * Shared preference key names and small helpers. PREF_NAME names the preference file that
 * PreferenceHelper opens, and the other key strings are passed to it to store and read user
 * profile values. The helpers cover number formatting, mobile-number validation, a
 * network-presence check and a check that a user id is stored.
 */
package com.torlano.aim.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class Constants {

    /**
     * Used by PreferenceHelper as the SharedPreferences file name. Changing it makes previously
     * stored values unreachable.
     */
    public static final String PREF_NAME="AIM_preference";

    public static String IP_CONFIG="ip_config";
    public static final String PREF_AUTH = "Auth";
    public static final String PREF_USER = "user_name";

    public static final String PREF_MOBILE = "mobile";

    public static final String PREF_HOUSE = "user_house";
    public static final String PREF_PLACE = "user_place";
    public static final String PREF_CITY = "user_city";
    public static final String PREF_CENTER = "user_center";
    public static final String PREF_BATCH = "user_batch";
    public static final String PREF_DOB = "user_dob";
    public static final String PREF_DOB_SHOW = "user_dob_show";
    public static final String PREF_PASSWORD = "user_password";
    public static final String SELECTED_ExampatternID = "PatternID";
    public static final String SELECTED_ExampatternName = "Patternname";
    public static final String LOGIN_FLAG = "login_flag";
    public static final String PREF_IMAGE = "userimage";
    public static final String PREF_USER_ID = "user_id";
    public static final String PREF_CENTER_NAME = "user_center_name";
    public static final String PREF_BATCH_NAME= "user_batch_name";
    public static final String PREF_EXAM_ID = "examid";
    public static final String PREF_PATHIMG="pathimg";

    /**
     * Formats with at most two fractional digits using DecimalFormat's default half-even rounding,
     * parses the text back to a Double, and prints that. For example, 3.14159 becomes "3.14",
     * 0.125 becomes "0.12", and 5.0 becomes "5" and then "5.0".
     */
    public static String roundTwoDecimals(double value) {
        DecimalFormat twoDForm = new DecimalFormat("#.##");
        return Double.valueOf(twoDForm.format(value)).toString();
    }

    /**
     * Rejects only strings made entirely of letters. Anything else passes if its length is 10 to
     * 13 inclusive, so "98765abc12" is accepted while "abcdefghij" and "" are not. A null argument
     * throws from Pattern.matches.
     */
    public static boolean isValidMobile(String phone) {
        boolean check = false;
        if (!Pattern.matches("[a-zA-Z]+", phone)) {
            if (phone.length() <10|| phone.length() > 13) {
                check = false;
            } else {
                check = true;
            }
        } else {
            check = false;
        }
        return check;
    }

    /**
     * Returns true whenever getActiveNetworkInfo yields a non-null record. No connected-state test
     * is made.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        return activeNetwork != null;
    }

    // Reads the stored user id and reports whether it is missing.
    public static boolean isUserIDNull(Context context){
        PreferenceHelper helper=new PreferenceHelper(context);
        String userid=helper.getString(Constants.PREF_USER_ID);
        // getString falls back to an empty string, so a missing id reaches the isEmpty test.
        // Trimming makes a whitespace-only id count as missing too.
        return userid == null || userid.trim().isEmpty();
    }
}
