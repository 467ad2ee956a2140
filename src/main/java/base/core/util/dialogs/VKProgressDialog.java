/*
 * Adds nothing to the platform ProgressDialog beyond its constructor.
 */
package base.core.util.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

/** A modal progress dialog. */
public class VKProgressDialog extends ProgressDialog {
    public VKProgressDialog(Context context) {
        super(context);
    }
}
