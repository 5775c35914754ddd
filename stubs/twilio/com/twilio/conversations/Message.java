/*
 * Stand-in for Twilio Conversations (see ConversationsClient): a message of a conversation, text or one media
 * file, numbered in the order the conversation received it.
 */
package com.twilio.conversations;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class Message {
    public enum Type { TEXT, MEDIA }

    public enum UpdateReason { BODY, ATTRIBUTES }

    /** What to send: a body, or a media stream with its content type and file name. */
    public static final class Options {
        String body;
        InputStream media;
        String mediaType;
        String mediaFileName;

        public Options withBody(String body) {
            this.body = body;
            return this;
        }

        public Options withMedia(InputStream media, String contentType) {
            this.media = media;
            this.mediaType = contentType;
            return this;
        }

        public Options withMediaFileName(String fileName) {
            this.mediaFileName = fileName;
            return this;
        }

        byte[] readMedia() throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = media.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    public static Options options() {
        return new Options();
    }

    final String sid;
    final long index;
    final String author;
    final String body;
    final File media;
    final String dateCreated;
    private final Attributes attributes = new Attributes(new JSONObject());

    Message(String sid, long index, String author, String body, File media, String dateCreated) {
        this.sid = sid;
        this.index = index;
        this.author = author;
        this.body = body;
        this.media = media;
        this.dateCreated = dateCreated;
    }

    public String getAuthor() {
        return author;
    }

    public String getMessageBody() {
        return body;
    }

    public long getMessageIndex() {
        return index;
    }

    public Type getType() {
        return media == null ? Type.TEXT : Type.MEDIA;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    /** ISO 8601 time the conversation received the message, in UTC. */
    public String getDateCreated() {
        return dateCreated;
    }

    /** A URL the media file can be read from for a while (here: the file the stand-in keeps it in). */
    public void getMediaContentTemporaryUrl(CallbackListener<? super String> listener) {
        if (media == null) {
            ConversationStore.post(() -> listener.onError(new ErrorInfo(0, 0, "Message has no media")));
        } else {
            ConversationStore.post(() -> listener.onSuccess("file://" + media.getAbsolutePath()));
        }
    }
}
