/*
 * Plain holder of six display strings for one rank list row, set only in the constructor and read
 * through getters; no field is parsed or checked.
 */
package com.torlano.aim.Models;

/**
 * One fixed rank list row of CountDown_WSERanklistFragment.
 */
public class CountDown_RL_Model {
    public String rank;
    public String name;
    public String total;
    /**
     * isfalse is the false count column, held as text like the others rather than as a boolean.
     */
    public String isfalse;
    public String batch;
    public String center;

    /**
     * Arguments are positional strings, so the call site must pass them in field order.
     */
    public CountDown_RL_Model(String rank, String name, String total, String isfalse, String batch, String center) {
        this.rank = rank;
        this.name = name;
        this.total = total;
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

    public String getIsfalse() {
        return isfalse;
    }

    public String getBatch() {
        return batch;
    }

    public String getCenter() {
        return center;
    }
}
