/*
 * Holds one rank list row as ten strings, set once through the constructor and read back as public
 * fields or getters; nothing is parsed or checked, so rank and marks stay text exactly as passed
 * in.
 */
package com.torlano.aim.Models;

/**
 * One fixed rank list row of LDC_LPUPRanklistFragment.
 */
public class LDC_RL_Model {
    public String rank;
    public String name;
    public String total;
    public String gk;
    public String mal;
    public String eng;
    public String mat;
    public String isfalse;
    /**
     * batch and center have no getter, unlike the eight fields above them, so callers read them
     * directly.
     */
    public String batch;
    public String center;

    /**
     * All ten parameters are strings, so swapping two arguments still compiles; keep call sites in
     * this order.
     */
    public LDC_RL_Model(String rank, String name, String total, String gk, String mal, String eng, String mat, String isfalse, String batch, String center) {
        this.rank = rank;
        this.name = name;
        this.total = total;
        this.gk = gk;
        this.mal = mal;
        this.eng = eng;
        this.mat = mat;
        this.isfalse = isfalse;
        this.batch = batch;
        this.center = center;
    }

    public String getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public String getTotal() {
        return total;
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

    public String getIsfalse() {
        return isfalse;
    }
}
