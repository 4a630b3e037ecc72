/*
 * Maps the response of getVideoList: a "status" string, a "videos" list of Datum entries, and two
 * top-level strings, video_path and thumb_image, that sit beside the list rather than inside each
 * entry. Each Datum holds one video's id, date, title, description and file value as received.
 * Gson fills everything through the @SerializedName keys.
 */
package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoListModel {
    /**
     * The Java field is named data, but the JSON key is "videos". Renaming the field is harmless,
     * but changing the annotation stops the list from being read. It is null when the key is
     * absent.
     */
    @SerializedName("videos")
    public List<Datum> data = null;
    @SerializedName("status")
    public String status;
    /**
     * These two values are single strings for the whole response, not per video.
     */
    @SerializedName("video_path")
    public String video_path;
    @SerializedName("thumb_image")
    public String thumb_image;

    public List<VideoListModel.Datum> getData() {
        return data;
    }

    public void setData(List<VideoListModel.Datum> data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public String getThumb_image() {
        return thumb_image;
    }

    public void setThumb_image(String thumb_image) {
        this.thumb_image = thumb_image;
    }

    /**
     * One video entry. All of its values are plain strings with no parsing.
     */
    public class Datum {

        @SerializedName("vid_id")
        public String vid_id;
        @SerializedName("vid_date")
        public String vid_date;
        @SerializedName("vid_title")
        public String vid_title;
        @SerializedName("vid_description")
        public String vid_description;
        /**
         * Only the file value is held here. The top-level video_path is kept separately on the
         * outer object.
         */
        @SerializedName("vid_video_file")
        public String vid_video_file;

        public String getVid_id() {
            return vid_id;
        }

        public void setVid_id(String vid_id) {
            this.vid_id = vid_id;
        }

        public String getVid_date() {
            return vid_date;
        }

        public void setVid_date(String vid_date) {
            this.vid_date = vid_date;
        }

        public String getVid_title() {
            return vid_title;
        }

        public void setVid_title(String vid_title) {
            this.vid_title = vid_title;
        }

        public String getVid_description() {
            return vid_description;
        }

        public void setVid_description(String vid_description) {
            this.vid_description = vid_description;
        }

        public String getVid_video_file() {
            return vid_video_file;
        }

        public void setVid_video_file(String vid_video_file) {
            this.vid_video_file = vid_video_file;
        }
    }
}
