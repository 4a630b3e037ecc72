package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One subject's true mark inside a mark list or rank list row.
 */
public class ML_Subjects_Model {
    @SerializedName("subject")
    public String subject;

    @SerializedName("mark_true")
    public String mark_true;

    public String getSubject() {
        return subject;
    }

    public String getMark_true() {
        return mark_true;
    }
}
