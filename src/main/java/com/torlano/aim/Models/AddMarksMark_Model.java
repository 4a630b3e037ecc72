/*
 * Holds one subject's correct and wrong counts as text, set through the setters and written by
 * Gson under the keys given in @SerializedName.
 */
package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One subject's marks, posted inside {"marks":[...]}.
 */
public class AddMarksMark_Model {
    @SerializedName("subject_id")
    public String subject_id;

    /**
     * Both counts stay strings, so Gson writes them as JSON strings, not numbers.
     */
    @SerializedName("mark_true")
    public String mark_true;

    @SerializedName("mark_false")
    public String mark_false;

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public void setMark_true(String mark_true) {
        this.mark_true = mark_true;
    }

    public void setMark_false(String mark_false) {
        this.mark_false = mark_false;
    }
}
