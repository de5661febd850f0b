// Replacement for the dialog library's CustomDialogBuilder (not served by any registry here):
// builds a CustomDialog with the given title and view.
package com.dialogs.lib.core;

import android.content.Context;
import android.view.View;

public class CustomDialogBuilder {
    private final Context context;
    private CharSequence title;
    private View view;

    public CustomDialogBuilder(Context context) {
        this.context = context;
    }

    public CustomDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public CustomDialogBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public CustomDialog build() {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitle(title);
        dialog.setContentView(view);
        return dialog;
    }
}
