/*
 * Gson maps either the rank rows under "data" or, when there are none, a status and message; every
 * row value, rank and score included, is a string as sent.
 */
package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson body of Test/get_mock_test_rank_list. status and message come only when there are no rows,
 * so a null status means the list is there.
 */
public class TestRanklistModel {
    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    /**
     * Null when the reply has no "data" key.
     */
    @SerializedName("data")
    public List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

    public class Datum {
        @SerializedName("mtr_id")
        public String mtr_id;

        /**
         * rank and score are text, so sorting them as strings would put "10" before "9"; rows keep
         * the order they were sent in.
         */
        @SerializedName("rank")
        public String rank;

        @SerializedName("score")
        public String score;

        @SerializedName("student")
        public String student;

        @SerializedName("batch")
        public String batch;

        @SerializedName("qpaper")
        public String qpaper;

        public String getMtr_id() {
            return mtr_id;
        }

        public String getRank() {
            return rank;
        }

        public String getScore() {
            return score;
        }

        public String getStudent() {
            return student;
        }

        public String getBatch() {
            return batch;
        }

        public String getQpaper() {
            return qpaper;
        }
    }
}
