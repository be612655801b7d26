package data;

import com.jaltetec.nordemex.customerportal.message.model.FormModel;

import java.util.ArrayList;

import app.common2.AppUtils;
import app.poll.form.DisplayMode;

/**
 * The form of a message or poll: its title, submit label, display type and fields (FormField).
 */
public final class HandlerHolder {
    public final int id;
    public final String title;
    public final String submitText;
    public final DisplayMode type;
    public final ArrayList items;

    public HandlerHolder(FormModel model) {
        this.id = model.Id;
        this.title = model.Title;
        this.submitText = model.SubmitText;
        // The server's int type is mapped to a DisplayMode here, and only the mapped value is
        // kept.
        this.type = DisplayMode.get(model.Type);
        // This is null when collectResults gives null for the fields.
        this.items = AppUtils.collectResults(model.Fields);
    }
}
