/*
 * Stand-in for Twilio Conversations (see ConversationsClient): the JSON attributes of a message.
 */
package com.twilio.conversations;

import org.json.JSONObject;

public final class Attributes {
    private final JSONObject json;

    Attributes(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJSONObject() {
        return json;
    }
}
