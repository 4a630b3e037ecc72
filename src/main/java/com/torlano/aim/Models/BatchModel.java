package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson body of General/get_batches and get_batches_signup. The list arrives under "batch"; id "1"
 * is the "Select Batch" entry.
 */
public class BatchModel {
    @SerializedName("status")
    public String status;

    @SerializedName("batch")
    public List<Datum> batch = null;

    public List<Datum> getBatch() {
        return batch;
    }

    public class Datum {
        @SerializedName("bat_pk_id")
        public String bat_pk_id;

        @SerializedName("bat_name")
        public String bat_name;

        public String getBat_pk_id() {
            return bat_pk_id;
        }

        public String getBat_name() {
            return bat_name;
        }
    }
}
