/*
 * Gson maps the reply's status and its notifications, each entry holding only the notification's
 * text; the list is null, not empty, when the reply lacks it, so check before counting entries.
 */
package com.torlano.aim.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson body of General/view_notifications. The list arrives under "notify".
 */
public class NotificationModel {
    @SerializedName("status")
    public String status;

    @SerializedName("notify")
    public List<Datum> notify = null;

    public List<Datum> getNotify() {
        return notify;
    }

    public class Datum {
        @SerializedName("noti_notification")
        public String noti_notification;

        public String getNoti_notification() {
            return noti_notification;
        }
    }
}
