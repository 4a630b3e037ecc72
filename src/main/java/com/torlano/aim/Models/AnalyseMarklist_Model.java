package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body of Mark/student_mark_analyze. data is one object, not a list, and is null when the
 * student has no marks.
 */
public class AnalyseMarklist_Model {
    @SerializedName("status")
    public String status;

    @SerializedName("data")
    public Datum data;

    public Datum getData() {
        return data;
    }

    /**
     * mark_status is the performance code, "0" excellent to "4" very poor.
     */
    public class Datum {
        @SerializedName("mark_status")
        public String mark_status;

        @SerializedName("improve_subject")
        public String improve_subject;

        public String getMark_status() {
            return mark_status;
        }

        public String getImprove_subject() {
            return improve_subject;
        }
    }
}
