package com.torlano.aim.Models;

/**
 * One fixed mark list row of CountDown_WSEMarklistFragment: exam number and mark.
 */
public class CountDown_ML_Model {
    public String exam_no;
    public String mark;

    public CountDown_ML_Model(String exam_no, String mark) {
        this.exam_no = exam_no;
        this.mark = mark;
    }

    public String getExam_no() {
        return exam_no;
    }

    public String getMark() {
        return mark;
    }
}
