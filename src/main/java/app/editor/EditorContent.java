package app.editor;

/**
 * The text of one CKEditor draft, as the editor's HTML; MultiTaskRunnable(7) puts it into the page.
 * A null text opens an empty editor.
 */
public final class EditorContent {
    /**
     * Final: changing the text means publishing a new EditorContent.
     */
    public final String data;

    public EditorContent(String data) {
        this.data = data;
    }
}
