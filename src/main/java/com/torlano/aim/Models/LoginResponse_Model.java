/*
 * Gson maps the login reply onto status, message and a list of profiles; every value, ids and
 * dates included, stays a string as sent, with nothing converted or checked here.
 */
package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson body of User/login. On success data holds one entry, the signed-in student.
 */
public class LoginResponse_Model {
    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    /**
     * Null when the reply has no "data" key; read the first entry only after checking that the
     * list is non-null and non-empty.
     */
    @SerializedName("data")
    public List<Datum> data = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the list object itself, so changes a caller makes to it show in this model.
     */
    public List<Datum> getData() {
        return data;
    }

    /**
     * The student's profile. st_center and st_batch are ids; cen_name and bat_name are their
     * names.
     */
    public class Datum {
        /**
         * Held as a string, so any comparison with it is textual.
         */
        @SerializedName("st_pk_id")
        public String st_pk_id;

        @SerializedName("st_name")
        public String st_name;

        @SerializedName("st_house_name")
        public String st_house_name;

        @SerializedName("st_place")
        public String st_place;

        @SerializedName("st_city")
        public String st_city;

        /**
         * The date of birth as sent, with no format imposed or checked here.
         */
        @SerializedName("st_dob")
        public String st_dob;

        @SerializedName("st_center")
        public String st_center;

        @SerializedName("st_batch")
        public String st_batch;

        @SerializedName("cen_name")
        public String cen_name;

        @SerializedName("bat_name")
        public String bat_name;

        /**
         * The mobile is kept as text, so a leading plus or zero is not lost.
         */
        @SerializedName("st_mobile")
        public String st_mobile;

        @SerializedName("st_image")
        public String st_image;

        public String getSt_pk_id() {
            return st_pk_id;
        }

        public String getSt_name() {
            return st_name;
        }

        public String getSt_house_name() {
            return st_house_name;
        }

        public String getSt_place() {
            return st_place;
        }

        public String getSt_city() {
            return st_city;
        }

        public String getSt_dob() {
            return st_dob;
        }

        public String getSt_center() {
            return st_center;
        }

        public String getSt_batch() {
            return st_batch;
        }

        public String getCen_name() {
            return cen_name;
        }

        public String getBat_name() {
            return bat_name;
        }

        public String getSt_mobile() {
            return st_mobile;
        }

        public String getSt_image() {
            return st_image;
        }
    }
}
