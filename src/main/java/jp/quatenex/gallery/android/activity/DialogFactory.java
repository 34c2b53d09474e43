package jp.quatenex.gallery.android.activity;

import android.app.Dialog;

/**
 * Builds the dialog a gallery screen shows instead of the framework's.
 */
interface DialogFactory {
    Dialog createDialog();
}
