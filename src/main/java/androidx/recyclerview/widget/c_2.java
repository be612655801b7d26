package androidx.recyclerview.widget;

import com.jaltetec.nordemex.customerportal.message.model.MessageModel;

import app.notification.NotificationCount;
import data.HandlerHolder;

/**
 * The loaded detail of a message or poll (an app class that R8 placed in this library package):
 * b the id, c the title, d the HTML body, e the unread count after reading it, f the form or null.
 */
public final class c_2 {
    public final int b;
    public final String c;
    public final String d;
    public final NotificationCount e;
    public final HandlerHolder f;

    public c_2(MessageModel model) {
        this.b = model.Id;
        this.c = model.Title;
        this.d = model.Description;
        // A missing count or form stays null, so readers must check e and f.
        this.e = model.Count != null ? new NotificationCount(model.Count) : null;
        this.f = model.Form != null ? new HandlerHolder(model.Form) : null;
    }
}
