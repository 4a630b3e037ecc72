package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body of Mark/all_rank_list. No screen makes that call.
 */
public class AllRanklist_Model {
    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;
}
