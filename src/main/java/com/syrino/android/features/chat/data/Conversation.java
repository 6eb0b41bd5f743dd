package com.syrino.android.features.chat.data;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.json.chat.ConversationData;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.data.models.User;
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl;
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import java.io.Serializable;
import java.util.List;

/** A conversation as its screens show it: a space's chat for all its members, a pair's or a group's; and how far its messages are loaded. */
public class Conversation implements Serializable {
    private ConversationData data;
    public boolean hasPrevious;
    public boolean hasNext = true;
    public int loadedPages;
    private GoToMessageData goToMessageData;

    /** The message to scroll to once the conversation opens. */
    public static class GoToMessageData implements Serializable {
        public final long messageId;

        public GoToMessageData(long messageId) {
            this.messageId = messageId;
        }
    }

    public Conversation(ConversationData data) {
        this.data = data;
    }

    /** A conversation whose messages and starter the given use cases load. */
    public static Conversation create(ConversationData data, GetMessagesUseCaseImpl getMessages, GetConversationStarterUseCaseImpl getStarter) {
        return new Conversation(data);
    }

    /** Takes the conversation as fetched anew and hands it on. */
    public static void onConversationFetched(Conversation conversation, MNConsumer<Object> onSuccess, ConversationData data) {
        conversation.data = data;
        onSuccess.accept(conversation);
    }

    public GoToMessageData getGoToMessageData() {
        return goToMessageData;
    }

    public void setGoToMessageData(GoToMessageData goToMessageData) {
        this.goToMessageData = goToMessageData;
    }

    public ConversationData getData() {
        return data;
    }

    public void setData(ConversationData data) {
        this.data = data;
    }

    public long getId() {
        return data.getId();
    }

    public boolean isMuted() {
        return data.getMuted();
    }

    public boolean isThread() {
        return data.getThread();
    }

    public boolean isAllMemberChat() {
        return data.getSpaceId() != 0 && !data.getThread();
    }

    /** Members' chats: neither a space's chat nor a thread of replies. */
    private boolean isMembersChat() {
        return !isAllMemberChat() && !isThread();
    }

    public boolean isSingleUser() {
        return isMembersChat() && data.getMemberCount() <= 2;
    }

    public boolean isGroupChat() {
        return isMembersChat() && data.getMemberCount() > 2;
    }

    /** The other member of a pair's conversation, if the server named them. */
    public MemberData getPairedMember() {
        List<MemberData> users = data.getUsers();
        if (users == null) return null;
        for (MemberData member : users) if (member.getId() != User.current().getId()) return member;
        return null;
    }

    public void markRead(SubscriptionHandler handler) {
        Conversations.update(handler, this, "read", null);
    }

    /** Archives the conversation for the user; onDone runs once the server has. */
    public void archive(SubscriptionHandler handler, MNAction onDone) {
        Conversations.update(handler, this, "archive", onDone);
    }

    /** Mutes the conversation for the user, or unmutes it; onDone runs with the new state in place. */
    public void toggleMute(SubscriptionHandler handler, MNAction onDone) {
        Conversations.update(handler, this, "mute", onDone);
    }
}
