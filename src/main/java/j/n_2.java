package j;

import android.content.Context;
import android.widget.EditText;

/**
 * The app's edit text.
 */
public class n_2 extends EditText {
    public n_2(Context context) {
        super(context);
    }
}
