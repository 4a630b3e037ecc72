/*
 * Holds the rank-list response that getRanklist returns: a top-level "status" string plus a "data"
 * list of Datum rows, each describing one student's result for an exam. The @SerializedName keys
 * tie each field to its JSON name when Gson parses the body, so a key must match the server's
 * spelling exactly even where the Java name is kept the same. Getters and setters only read and
 * write the public fields, with no checks or conversion.
 */
package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ranklist_Model {
    @SerializedName("data")
    public List<Datum> data = null;
    @SerializedName("status")
    public String status;

    public List<Ranklist_Model.Datum> getData() {
        return data;
    }

    public void setData(List<Ranklist_Model.Datum> data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    /**
     * One student's row. It is an inner class, so each instance belongs to a Ranklist_Model.
     */
    public class Datum {
        @SerializedName("student")
        public String student;

        @SerializedName("exam_id")
        public String exam_id;

        @SerializedName("center")
        public String center;

        @SerializedName("batch")
        public String batch;

        @SerializedName("subjects")
        public List<ML_Subjects_Model> subjects = null;

        /**
         * Rank and mark fields stay as the raw strings received. Sorting or arithmetic needs
         * parsing first, and "10" sorts before "9" as text.
         */
        @SerializedName("rank")
        public String rank;

        @SerializedName("mark_total")
        public String mark_total;

        /**
         * Maps the "mar_id" key. The Java name follows the JSON key, so renaming the annotation
         * breaks parsing of that value.
         */
        @SerializedName("mar_id")
        public String mar_id;

        @SerializedName("mark_false")
        public String mark_false;

        public String getMar_id() {
            return mar_id;
        }

        public void setMar_id(String mar_id) {
            this.mar_id = mar_id;
        }

        public String getStudent() {
            return student;
        }

        public void setStudent(String student) {
            this.student = student;
        }

        public String getExam_id() {
            return exam_id;
        }

        public void setExam_id(String exam_id) {
            this.exam_id = exam_id;
        }

        public String getCenter() {
            return center;
        }

        public void setCenter(String center) {
            this.center = center;
        }

        public String getBatch() {
            return batch;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }

        public List<ML_Subjects_Model> getSubjects() {
            return subjects;
        }

        public void setSubjects(List<ML_Subjects_Model> subjects) {
            this.subjects = subjects;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getMark_total() {
            return mark_total;
        }

        public void setMark_total(String mark_total) {
            this.mark_total = mark_total;
        }

        public String getMark_false() {
            return mark_false;
        }

        public void setMark_false(String mark_false) {
            this.mark_false = mark_false;
        }
    }
}
