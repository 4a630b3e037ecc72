package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body of Test/pdf_mocktest_answerkey. No screen makes that call; the answer key is opened
 * by URL instead.
 */
public class AnswerKey {
    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;
}
