/*
 * An EditText subclass whose only constructor passes the context straight to EditText.
 */
package j;

import android.content.Context;
import android.widget.EditText;

/**
 * The app's edit text.
 */
public class AppCompatEditText extends EditText {
    public AppCompatEditText(Context context) {
        super(context);
    }
}
