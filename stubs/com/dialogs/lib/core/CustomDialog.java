// Replacement for the dialog library's CustomDialog (not served by any registry here): a popup
// dialog that shows a title and a view, made by CustomDialogBuilder.
package com.dialogs.lib.core;

import android.content.Context;

import com.widget.dialog.popup.PopupDialog;

public class CustomDialog extends PopupDialog {

    CustomDialog(Context context) {
        super(context);
    }
}
