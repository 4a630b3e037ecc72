package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson body of Mark/student_mark_list. With no marks the reply has no "mlist" key, so mlist stays
 * null.
 */
public class Marklist_Item_Model {
    @SerializedName("status")
    public String status;

    @SerializedName("mlist")
    public List<Datum> mlist = null;

    /**
     * One exam number's marks, subjects in the exam's order.
     */
    public class Datum {
        @SerializedName("exam_no")
        public String exam_no;

        @SerializedName("subjects")
        public List<ML_Subjects_Model> subjects = null;

        @SerializedName("mark_total")
        public String mark_total;

        @SerializedName("mark_false")
        public String mark_false;

        public String getExam_no() {
            return exam_no;
        }

        public List<ML_Subjects_Model> getSubjects() {
            return subjects;
        }

        public String getMark_total() {
            return mark_total;
        }

        public String getMark_false() {
            return mark_false;
        }
    }
}
