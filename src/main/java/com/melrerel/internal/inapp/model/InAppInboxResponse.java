/*
 * The inbox answer as Gson reads it: most fields are matched by their snake_case names, and
 * is_native is mapped by annotation. Each InboxMessage carries one message's fields with its Extra
 * name and value pairs. Only getters exist, so instances are filled by deserialization alone.
 */
package com.melrerel.internal.inapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to an inbox request.
 */
public class InAppInboxResponse {
    private String event_id;
    /**
     * Starts as an empty list, so when the answer has no messages key the getter returns an empty
     * list rather than null, given Gson builds the object through its no-arg constructor.
     */
    private List<InboxMessage> messages = new ArrayList<>();

    public String getEvent_id() {
        return event_id;
    }

    public List<InboxMessage> getMessages() {
        return messages;
    }

    public static class InboxMessage {
        /**
         * 0 when the answer leaves it out.
         */
        private int template_id;
        private String content;
        private String subject;
        private String summary;
        private String icon_url;
        /**
         * The annotation maps the JSON key is_native onto this camel-case field.
         */
        @SerializedName("is_native")
        private boolean isNative;
        /**
         * Boxed Long values, so a missing time stays null rather than 0.
         */
        private Long sent_ts;
        private Long expire_ts;
        private String status;
        private List<Extra> extras = new ArrayList<>();

        public int getTemplate_id() {
            return template_id;
        }

        public String getContent() {
            return content;
        }

        public String getSubject() {
            return subject;
        }

        public String getSummary() {
            return summary;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public boolean isNative() {
            return isNative;
        }

        public Long getSent_ts() {
            return sent_ts;
        }

        public Long getExpire_ts() {
            return expire_ts;
        }

        public String getStatus() {
            return status;
        }

        public List<Extra> getExtras() {
            return extras;
        }
    }

    public static class Extra {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
