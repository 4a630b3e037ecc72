/*
 * Gson maps the reply's status text and a list of subjects, each an id paired with a display name.
 */
package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson body of Exam/get_exam_subjects.
 */
public class ExamSubjects_Model {
    @SerializedName("status")
    public String status;

    /**
     * Gson leaves subjects null when the reply omits that key, so callers must check before
     * looping.
     */
    @SerializedName("subjects")
    public List<Datum> subjects = null;

    public List<Datum> getSubjects() {
        return subjects;
    }

    public class Datum {
        @SerializedName("subject_id")
        public String subject_id;

        @SerializedName("subject_name")
        public String subject_name;

        public String getSubject_id() {
            return subject_id;
        }

        public String getSubject_name() {
            return subject_name;
        }
    }
}
