package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson body of General/get_centers. The list arrives under "centers"; id "1" is the "Select
 * Centre" entry.
 */
public class BranchModel {
    @SerializedName("status")
    public String status;

    @SerializedName("centers")
    public List<Datum> centers = null;

    public List<Datum> getCenters() {
        return centers;
    }

    public class Datum {
        @SerializedName("cen_pk_id")
        public String cen_pk_id;

        @SerializedName("cen_name")
        public String cen_name;

        public String getCen_pk_id() {
            return cen_pk_id;
        }

        public String getCen_name() {
            return cen_name;
        }
    }
}
