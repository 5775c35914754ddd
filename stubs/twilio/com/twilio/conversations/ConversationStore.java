/*
 * Stand-in for Twilio Conversations (see ConversationsClient): the service side, kept in this process. It holds
 * every conversation with its participants and messages (media files in a temporary folder) and hands each new
 * message and participant to the listeners of every client's handle on that conversation.
 */
package com.twilio.conversations;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike Twilio, whose conversations live on its servers, these records exist only in this
 * process's memory, so they vanish when it ends and other devices never see them.
 */
final class ConversationStore {
    private static final Map<String, Record> records = new HashMap<>();
    private static File mediaDir;

    private ConversationStore() {
    }

    /** Callbacks reach the app on the main thread, as the service's do. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    static synchronized Record record(String sid) {
        // Any sid yields a record, made empty on first use, whereas Twilio reports an unknown
        // conversation as not found.
        return records.computeIfAbsent(sid, Record::new);
    }

    static synchronized List<Record> recordsOf(String identity) {
        List<Record> out = new ArrayList<>();
        for (Record r : records.values()) if (r.participants.contains(identity)) out.add(r);
        return out;
    }

    private static synchronized File mediaDir() throws IOException {
        // Media goes to one temporary folder made on first use, not to Twilio's media service.
        if (mediaDir == null) mediaDir = Files.createTempDirectory("twilio-media").toFile();
        return mediaDir;
    }

    static final class Record {
        final String sid;
        private final List<Message> messages = new ArrayList<>();
        final List<String> participants = new CopyOnWriteArrayList<>();
        final List<Conversation> handles = new CopyOnWriteArrayList<>();

        Record(String sid) {
            this.sid = sid;
        }

        synchronized List<Message> messages() {
            return new ArrayList<>(messages);
        }

        /** A client opens the conversation: its identity joins it, and the others hear of the new participant. */
        Conversation open(ConversationsClient client) {
            for (Conversation c : handles) if (c.client == client) return c;
            Conversation handle = new Conversation(this, client);
            handle.status = Conversation.SynchronizationStatus.ALL;
            handles.add(handle);
            // Opening joins the identity as a participant, whereas fetching a conversation from
            // Twilio does not add the user to it.
            if (!participants.contains(client.identity)) {
                participants.add(client.identity);
                Participant participant = new Participant(client.identity);
                for (Conversation c : handles) {
                    for (ConversationListener l : c.listeners) post(() -> l.onParticipantAdded(participant));
                }
            }
            return handle;
        }

        private final Map<String, Runnable> typingEnds = new HashMap<>();

        /** Others hear that identity started typing, and that it ended once 5 s pass without another call. */
        synchronized void typing(String identity) {
            Participant participant = new Participant(identity);
            Handler main = new Handler(Looper.getMainLooper());
            Runnable previous = typingEnds.remove(identity);
            if (previous != null) {
                main.removeCallbacks(previous);
            } else {
                for (Conversation c : handles) {
                    if (c.client.identity.equals(identity)) continue;
                    for (ConversationListener l : c.listeners) post(() -> l.onTypingStarted(c, participant));
                }
            }
            Runnable end = () -> {
                synchronized (this) {
                    typingEnds.remove(identity);
                }
                for (Conversation c : handles) {
                    if (c.client.identity.equals(identity)) continue;
                    for (ConversationListener l : c.listeners) l.onTypingEnded(c, participant);
                }
            };
            typingEnds.put(identity, end);
            main.postDelayed(end, 5000);
        }

        Message add(String author, Message.Options options) throws IOException {
            boolean hasBody = options.body != null && !options.body.trim().isEmpty();
            if (!hasBody && options.media == null) throw new IllegalArgumentException("A message needs a body or media");
            File media = null;
            if (options.media != null) {
                String name = options.mediaFileName != null ? options.mediaFileName : "media";
                media = new File(mediaDir(), UUID.randomUUID() + "-" + name);
                Files.write(media.toPath(), options.readMedia());
            }
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            Message message;
            synchronized (this) {
                message = new Message("IM" + UUID.randomUUID().toString().replace("-", ""), messages.size(), author,
                        hasBody ? options.body : null, media, iso.format(new Date()));
                messages.add(message);
            }
            for (Conversation c : handles) {
                for (ConversationListener l : c.listeners) post(() -> l.onMessageAdded(message));
            }
            return message;
        }
    }
}
