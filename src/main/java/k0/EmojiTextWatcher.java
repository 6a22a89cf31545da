/*
 * Holds an edit text together with its emoji init callback and an on/off flag. The static method
 * works on any edit text and does not read this state.
 */
package k0;

import android.widget.EditText;

/**
 * The emoji text watcher of an edit text: the edit text, its registered init callback (null when
 * none) and whether emoji processing is on.
 */
public final class EmojiTextWatcher {
    public final EditText editText;
    public InitCallback initCallback;
    /**
     * Starts true, so emoji processing is on until it is switched off.
     */
    public boolean enabled = true;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
    }

    /** Once emoji data has loaded (state 1), the edit text's text is set again to be processed. */
    public static void processTextOnEnablingChanged(EditText editText, int loadState) {
        // Any other load state, or a null edit text, leaves the text untouched.
        if (loadState == 1 && editText != null) {
            // Setting the same text back runs the edit text's text-change handling again without
            // changing its content.
            editText.setText(editText.getText());
        }
    }
}
