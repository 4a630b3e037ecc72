package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body shared by the calls that only answer with a status and a message. status is the text
 * "true" or "false".
 */
public class CommonResponseModel {
    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
