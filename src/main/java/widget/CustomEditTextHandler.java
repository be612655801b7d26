package widget;

/**
 * Receives the text that speech recognition gave a CustomEditText.
 */
public interface CustomEditTextHandler {
    /**
     * Called once per recognition result with the recognized text.
     */
    void onSpeechToTextResult(String text);
}
