package renlanix.android.marketmarks.bookmarks;

import android.content.Context;

import renlanix.android.events.core.EventBusProvider;
import renlanix.android.events.core.messages.MessageEvent;

/**
 * Each add call posts its own MessageEvent at once, with no batching. Each call returns this, so
 * calls can be chained.
 */
public final class MessageBuilder {
    private EventBusProvider dialogs;
    private Context context;

    public MessageBuilder(EventBusProvider d, Context ctx) {
        dialogs = d;
        context = ctx;
    }

    public final MessageBuilder addResource(int messageId) {
        return addMessage(context.getString(messageId));
    }

    public final MessageBuilder addMessage(String message) {
        MessageEvent e = new MessageEvent();
        e.message = message;
        dialogs.post(e);
        return this;
    }
}
