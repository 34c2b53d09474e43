package jp.quatenex.common.android.notice.notification.view;

import android.app.Dialog;
import android.content.DialogInterface;

public interface NoticeDialogBuilder {
    void setTitle(String title);

    void setMessage(String message);

    void setCancelable(boolean isCancelable);

    void setPositiveButton(String text, DialogInterface.OnClickListener onClickListener);

    void setNeutralButton(String text, DialogInterface.OnClickListener onClickListener);

    void setNegativeButton(String text, DialogInterface.OnClickListener onClickListener);

    void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener);

    Dialog create();
}
