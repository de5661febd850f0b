// Replacement for the popup dialog library's PopupDialog (not served by any registry here): a
// plain dialog that the app shows and dismisses.
package com.widget.dialog.popup;

import android.app.Dialog;
import android.content.Context;

public class PopupDialog extends Dialog {

    public PopupDialog(Context context) {
        super(context);
    }
}
