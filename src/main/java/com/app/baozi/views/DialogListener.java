/*
 * Callback for a dialog's confirm action.
 */
package com.app.baozi.views;

public interface DialogListener {
    void onConfirm();
}
