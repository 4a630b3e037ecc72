package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One answered question of a mock test, posted inside {"mq_result":[...]}. answer is "1" to "4",
 * or "0" when skipped.
 */
public class Add_Test_Item_Model {
    @SerializedName("subject")
    public String subject;

    @SerializedName("question_id")
    public String question_id;

    @SerializedName("answer")
    public String answer;

    public Add_Test_Item_Model(String subject, String question_id, String answer) {
        this.subject = subject;
        this.question_id = question_id;
        this.answer = answer;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
