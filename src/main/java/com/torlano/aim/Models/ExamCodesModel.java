/*
 * Gson fills status and the list of exams from the reply, and callers read each entry through its
 * getters, with status left as text.
 */
package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson body of exam/get_exam_codes.
 */
public class ExamCodesModel {
    @SerializedName("status")
    public String status;

    /**
     * Gson leaves data null when the reply has no "data" key, so callers must check for null
     * before looping.
     */
    @SerializedName("data")
    public List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

    /**
     * One exam. exam_status is the text "0" or "1".
     */
    public class Datum {
        @SerializedName("id")
        public String id;

        @SerializedName("exam_code")
        public String exam_code;

        @SerializedName("exam_status")
        public String exam_status;

        public String getId() {
            return id;
        }

        public String getExam_code() {
            return exam_code;
        }

        public String getExam_status() {
            return exam_status;
        }
    }
}
