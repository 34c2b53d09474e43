/*
 * Builds and updates an upload progress bar with a cancel button for one row holder. The holder
 * creates it on the first progress update and adds its view to the row's progress container. Each
 * update stores the message id on the cancel button for ProgressClickListener and resizes a fill
 * view in proportion to the bytes transferred. The whole bar is hidden once the transfer
 * completes.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import jp.quatenex.line.android.common.ApplicationHolder;

final class TransferProgressView {
    final View view;
    private final View cancelButton;
    private final View progressFill;
    private final View.OnClickListener clickListener;
    final SendMessageViewHolder holder;

    TransferProgressView(SendMessageViewHolder holder) {
        this.holder = holder;
        this.clickListener = new ProgressClickListener(this);
        // Inflated with no root; SendMessageViewHolder adds the view to its container with its own
        // layout params.
        this.view = ((LayoutInflater) ApplicationHolder.getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2130903219, null);
        this.cancelButton = this.view.findViewById(2131624741);
        this.progressFill = this.view.findViewById(2131624742);
        this.cancelButton.setOnClickListener(this.clickListener);
    }

    final void setProgress(long messageId, long progress, long total) {
        float percent;
        // A missing total or a negative progress gives an empty bar instead of a division by zero.
        // For example, 0 of 0 gives 0.
        if (total <= 0 || progress < 0) {
            percent = 0.0f;
        } else {
            percent = ((float) progress) / ((float) total);
        }
        // A transfer counts as finished only with positive progress equal to the total, such as
        // 500 of 500, which hides the bar. 0 of 0 is not finished, so a just-started upload stays
        // visible.
        if (progress > 0 && progress == total) {
            if (this.cancelButton.getVisibility() != View.GONE) {
                this.cancelButton.setVisibility(View.GONE);
            }
            setContainerVisibility(View.GONE);
            return;
        }
        // Refreshed on each update so a cancel click reports the current message.
        this.cancelButton.setTag(Long.valueOf(messageId));
        if (this.cancelButton.getVisibility() != View.VISIBLE) {
            this.cancelButton.setVisibility(View.VISIBLE);
        }
        // The fill width is the fraction times a fixed dimension; for example, 0.25 of a 200 px
        // track gives 50 px. The cast truncates, so 0.999 of 200 gives 199.
        int fillWidth = (int) (percent * ((float) this.view.getContext().getResources().getDimensionPixelSize(2131296320)));
        // Only the width changes; the fill keeps its current height.
        this.progressFill.setLayoutParams(new LinearLayout.LayoutParams(fillWidth, this.progressFill.getLayoutParams().height));
        setContainerVisibility(View.VISIBLE);
    }

    final void setContainerVisibility(int visibility) {
        // Visibility is set only when it changes.
        if (this.view.getVisibility() != visibility) {
            this.view.setVisibility(visibility);
        }
    }
}
