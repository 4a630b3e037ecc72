package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One subject's result from Test/check_mock_test_result_new, which is read as a raw JsonObject
 * keyed by subject id. answer is the correct count and questid the number of questions.
 */
public class GetresultModel {
    @SerializedName("subject_id")
    public String subject_id;

    @SerializedName("subject")
    public String subject;

    @SerializedName("answer")
    public String answer;

    @SerializedName("questid")
    public String questid;

    @SerializedName("wrong")
    public String wrong;

    @SerializedName("score")
    public String score;

    public GetresultModel(String answer, String questid, String wrong, String subject_id, String subject, String score) {
        this.answer = answer;
        this.questid = questid;
        this.wrong = wrong;
        this.subject_id = subject_id;
        this.subject = subject;
        this.score = score;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public String getSubject() {
        return subject;
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestid() {
        return questid;
    }

    public String getWrong() {
        return wrong;
    }

    public String getScore() {
        return score;
    }

    /**
     * The "totals" entry, last in the reply: counts over the whole paper, as whole numbers in
     * text.
     */
    public static class total {
        @SerializedName("answer")
        public String answer;

        @SerializedName("skipped")
        public String skipped;

        @SerializedName("wrong")
        public String wrong;

        @SerializedName("questions")
        public String questions;

        public String getAnswer() {
            return answer;
        }

        public String getSkipped() {
            return skipped;
        }

        public String getWrong() {
            return wrong;
        }

        public String getQuestions() {
            return questions;
        }
    }
}
