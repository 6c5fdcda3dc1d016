// Stand-in for RongCloud IMLib's message (io.rong.imlib.model.Message): a body addressed to a
// conversation, with the time it was made.
package io.rong.imlib.model;

public class Message {
    private final String targetId;
    private final Conversation.ConversationType conversationType;
    private final MessageContent content;
    private final long sentTime;

    private Message(String targetId, Conversation.ConversationType conversationType, MessageContent content) {
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.content = content;
        this.sentTime = System.currentTimeMillis();
    }

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        return new Message(targetId, type, content);
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getContent() {
        return content;
    }

    /** Milliseconds since the epoch. */
    public long getSentTime() {
        return sentTime;
    }
}
