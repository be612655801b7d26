package formmodel;

import java.io.Serializable;

/**
 * One choice of a form field: the option id the server expects back and its text.
 */
public final class FormOption implements Serializable {
    /**
     * This value is sent back as the answer, so it must stay the server's id, not a list position.
     */
    public final int id;
    public final String title;

    public FormOption(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
