// Stand-in for RongCloud IMLib's conversation (io.rong.imlib.model.Conversation): only its kinds are used.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        CHATROOM
    }
}
