/*
 * Maps the exam-list response of getExams: a "status" string and an "exams" list of Datum entries,
 * each pairing an id (mex_id) with a display name (mex_name) as strings. Gson fills the fields
 * through their @SerializedName keys.
 */
package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestExamModel {
    @SerializedName("exams")
    public List<Datum> exams = null;

    @SerializedName("status")
    public String status;

    public List<Datum> getExams() {
        return exams;
    }

    public void setExams(List<Datum> exams) {
        this.exams = exams;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public class Datum {
        @SerializedName("mex_id")
        public String mex_id;

        @SerializedName("mex_name")
        public String mex_name;

        public String getMex_id() {
            return mex_id;
        }

        public void setMex_id(String mex_id) {
            this.mex_id = mex_id;
        }

        public String getMex_name() {
            return mex_name;
        }

        public void setMex_name(String mex_name) {
            this.mex_name = mex_name;
        }
    }
}
