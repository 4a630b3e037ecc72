package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The two lists that Mark/add_marks receives, each sent as its own JSON string.
 */
public class AddMarksPost_Model {
    @SerializedName("student")
    public List<AddMarksStudent_Model> student = null;

    @SerializedName("marks")
    public List<AddMarksMark_Model> marks = null;

    public List<AddMarksStudent_Model> getStudent() {
        return student;
    }

    public void setStudent(List<AddMarksStudent_Model> student) {
        this.student = student;
    }

    public void setMarks(List<AddMarksMark_Model> marks) {
        this.marks = marks;
    }

    /**
     * The student entry posted inside {"student":[...]}. exam_code carries the exam id and exam_no
     * the exam number text. AddMarksStudent_Model is this same entry.
     */
    public static class Studentm {
        @SerializedName("student_id")
        public String student_id;

        @SerializedName("batch_id")
        public String batch_id;

        @SerializedName("center_id")
        public String center_id;

        @SerializedName("exam_code")
        public String exam_code;

        @SerializedName("exam_no")
        public String exam_no;

        public void setStudent_id(String student_id) {
            this.student_id = student_id;
        }

        public void setBatch_id(String batch_id) {
            this.batch_id = batch_id;
        }

        public void setCenter_id(String center_id) {
            this.center_id = center_id;
        }

        public void setExam_code(String exam_code) {
            this.exam_code = exam_code;
        }

        public void setExam_no(String exam_no) {
            this.exam_no = exam_no;
        }
    }
}
