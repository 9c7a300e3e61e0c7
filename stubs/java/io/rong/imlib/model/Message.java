// Stand-in for RongCloud IM's Message (a chat service that no registry serves): a plain message,
// its sender's user id and its content.
package io.rong.imlib.model;

/**
 * Only sender and content; RongCloud's Message also has targetId and conversationType.
 */
public class Message {
    private String senderUserId;
    private MessageContent content;

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "Message{sender=" + senderUserId + ", content=" + content + "}";
    }
}
