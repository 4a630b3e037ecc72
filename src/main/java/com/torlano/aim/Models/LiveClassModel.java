/*
 * Gson fills status and the list of live classes from the reply; each Datum keeps title, date,
 * time, description and link as the raw strings sent, with no date or time parsing.
 */
package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson body of General/get_live_class_details.
 */
public class LiveClassModel {
    @SerializedName("status")
    public String status;

    /**
     * Null rather than empty when the reply carries no "data" key, so check it before iterating.
     */
    @SerializedName("data")
    public List<Datum> data = null;

    /**
     * One live class. lc_links is the URL the row opens, empty when there is none.
     */
    public class Datum {
        @SerializedName("lc_title")
        public String lc_title;

        /**
         * Kept as sent; nothing here turns it into a date.
         */
        @SerializedName("lc_date")
        public String lc_date;

        @SerializedName("lc_class_time")
        public String lc_class_time;

        @SerializedName("lc_description")
        public String lc_description;

        @SerializedName("lc_links")
        public String lc_links;

        public String getLc_title() {
            return lc_title;
        }

        public String getLc_date() {
            return lc_date;
        }

        public String getLc_class_time() {
            return lc_class_time;
        }

        public String getLc_description() {
            return lc_description;
        }

        public String getLc_links() {
            return lc_links;
        }
    }
}
