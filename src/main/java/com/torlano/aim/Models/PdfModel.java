/*
 * Gson maps one reply holding values shared by every entry, the base path and a thumbnail, plus a
 * list of PDF entries whose fields are strings as sent.
 */
package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson body of General/get_classroom_pdfs_new. The list arrives under "pdfs"; pdf_path is the base
 * URL that each pdf_file is appended to.
 */
public class PdfModel {
    /**
     * The Java name data differs from the JSON key; renaming the field is harmless, but changing
     * the annotation breaks the mapping. Null when the key is missing.
     */
    @SerializedName("pdfs")
    public List<Datum> data = null;

    @SerializedName("status")
    public String status;

    @SerializedName("pdf_path")
    public String pdf_path;

    /**
     * One thumbnail for the whole reply, not one per PDF.
     */
    @SerializedName("thumb_image")
    public String thumb_image;

    public List<Datum> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getPdf_path() {
        return pdf_path;
    }

    public String getThumb_image() {
        return thumb_image;
    }

    public class Datum {
        /**
         * pdf_id has no getter, unlike the other four fields, so it is read directly.
         */
        @SerializedName("pdf_id")
        public String pdf_id;

        @SerializedName("pdf_date")
        public String pdf_date;

        @SerializedName("pdf_title")
        public String pdf_title;

        @SerializedName("pdf_description")
        public String pdf_description;

        @SerializedName("pdf_file")
        public String pdf_file;

        public String getPdf_date() {
            return pdf_date;
        }

        public String getPdf_title() {
            return pdf_title;
        }

        public String getPdf_description() {
            return pdf_description;
        }

        public String getPdf_file() {
            return pdf_file;
        }
    }
}
