package renlanix.android.marketmarks.bookmarks;

import android.content.Context;

import renlanix.android.event.EventBusProvider;
import renlanix.android.event.messages.ToastMessage;

/**
 * Each add call posts its own ToastMessage at once, with no batching. Each call returns this, so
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
        ToastMessage e = new ToastMessage();
        e.text = message;
        dialogs.post(e);
        return this;
    }
}
