/*
 * Gson maps the reply's status and a list of questions; each question carries an id, a subject id,
 * its text and exactly four option fields, all strings as sent.
 */
package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson body of Test/get_questions. The correct answers are not sent.
 */
public class QuizModel {
    @SerializedName("status")
    public String status;

    /**
     * Null, not empty, when the reply has no "questions" key.
     */
    @SerializedName("questions")
    public List<Datum> questions = null;

    public List<Datum> getQuestions() {
        return questions;
    }

    /**
     * One question with its four options. mq_subject is the subject id.
     */
    public class Datum {
        /**
         * The question id as sent, held as text rather than a number.
         */
        @SerializedName("mq_id")
        public String mq_id;

        @SerializedName("mq_subject")
        public String mq_subject;

        @SerializedName("mq_question")
        public String mq_question;

        /**
         * The options are four fixed fields, not a list, so a question with more options cannot be
         * held and a missing one is left null by Gson.
         */
        @SerializedName("mq_answer_1")
        public String mq_answer_1;

        @SerializedName("mq_answer_2")
        public String mq_answer_2;

        @SerializedName("mq_answer_3")
        public String mq_answer_3;

        @SerializedName("mq_answer_4")
        public String mq_answer_4;

        public String getMq_id() {
            return mq_id;
        }

        public String getMq_subject() {
            return mq_subject;
        }

        public String getMq_question() {
            return mq_question;
        }

        public String getMq_answer_1() {
            return mq_answer_1;
        }

        public String getMq_answer_2() {
            return mq_answer_2;
        }

        public String getMq_answer_3() {
            return mq_answer_3;
        }

        public String getMq_answer_4() {
            return mq_answer_4;
        }
    }
}
