/*
 * Holds one mark list row as eight strings fixed by the constructor and read through getters: the
 * exam number, five subject marks, the false count and the total.
 */
package com.torlano.aim.Models;

/**
 * One fixed mark list row of LDC_LPUPMarklistFragment: marks per subject, false count and total.
 */
public class LDC_ML_Model {
    public String exam_no;
    public String gk;
    public String mal;
    public String eng;
    public String mat;
    public String psy;
    /**
     * isfalse and total are stored as given; total is not summed from the subject marks here.
     */
    public String isfalse;
    public String total;

    /**
     * All eight arguments are strings taken by position, so swapping two marks still compiles;
     * call sites must keep the field order.
     */
    public LDC_ML_Model(String exam_no, String gk, String mal, String eng, String mat, String psy, String isfalse, String total) {
        this.exam_no = exam_no;
        this.gk = gk;
        this.mal = mal;
        this.eng = eng;
        this.mat = mat;
        this.psy = psy;
        this.isfalse = isfalse;
        this.total = total;
    }

    public String getExam_no() {
        return exam_no;
    }

    public String getGk() {
        return gk;
    }

    public String getMal() {
        return mal;
    }

    public String getEng() {
        return eng;
    }

    public String getMat() {
        return mat;
    }

    public String getPsy() {
        return psy;
    }

    public String getIsfalse() {
        return isfalse;
    }

    public String getTotal() {
        return total;
    }
}
