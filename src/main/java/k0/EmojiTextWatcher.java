package k0;

import android.widget.EditText;

/**
 * The emoji text watcher of an edit text: b the edit text, c its registered init callback (null
 * when none), d whether emoji processing is on.
 */
public final class EmojiTextWatcher {
    public final EditText b;
    public InitCallback c;
    public boolean d = true;

    public EmojiTextWatcher(EditText editText) {
        this.b = editText;
    }

    /** Once emoji data has loaded (state 1), the edit text's text is set again to be processed. */
    public static void a(EditText editText, int loadState) {
        if (loadState == 1 && editText != null) {
            editText.setText(editText.getText());
        }
    }
}
