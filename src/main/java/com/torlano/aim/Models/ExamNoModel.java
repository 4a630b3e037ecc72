/*
 * Gson maps the reply's status text and its list of exam numbers, each an id paired with the exam
 * number text.
 */
package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson body of Exam/get_exam_numbers. The exam numbers arrive under "subjects".
 */
public class ExamNoModel {
    @SerializedName("status")
    public String status;

    /**
     * getSubjects returns exam numbers, not subjects, and gives null when the key is absent.
     */
    @SerializedName("subjects")
    public List<Datum> subjects = null;

    public List<Datum> getSubjects() {
        return subjects;
    }

    public class Datum {
        @SerializedName("exn_id")
        public String exn_id;

        @SerializedName("exn_exam_no")
        public String exn_exam_no;

        public String getExn_id() {
            return exn_id;
        }

        public String getExn_exam_no() {
            return exn_exam_no;
        }
    }
}
