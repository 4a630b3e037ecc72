package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson body of User/get_exam_batch. Unlike the other replies, status is a JSON boolean here.
 */
public class ExamBatchModel {
    @SerializedName("status")
    public Boolean status;

    @SerializedName("data")
    public List<Datum> data = null;

    public Boolean getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }

    /**
     * The exam the batch belongs to.
     */
    public class Datum {
        @SerializedName("bat_exam_id")
        public String bat_exam_id;

        public String getBatExamId() {
            return bat_exam_id;
        }
    }
}
