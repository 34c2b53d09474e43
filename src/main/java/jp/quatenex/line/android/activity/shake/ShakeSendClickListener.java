/*
 * Send button handler. It hides the count label, keeps only the checked rows, stops the list from
 * taking further toggles, and submits the selected ids for the manager's current session.
 */
package jp.quatenex.line.android.activity.shake;

import android.view.View;

import java.util.Set;

import unnamed.ChatRecordRepository;

final class ShakeSendClickListener implements View.OnClickListener {
    final ShakeResultPanel panel;

    ShakeSendClickListener(ShakeResultPanel shakeResultPanel) {
        this.panel = shakeResultPanel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.countContainer.setVisibility(View.GONE);
        this.panel.adapter.removeUnchecked();
        this.panel.listView.setOnItemClickListener(null);
        ShakeSearchManager shakeSearchManager = ShakeSearchManager.getInstance();
        Set selected = this.panel.adapter.getSelectedIds();
        ShakeSearchListener shakeSearchListener = this.panel.listener;
        // Without a session, for example after endSession has cleared it, the listener gets an
        // IllegalArgumentException and nothing is sent, while the list stays trimmed and frozen.
        if (shakeSearchManager.sessionId == null) {
            if (shakeSearchListener != null) {
                shakeSearchListener.onError(new IllegalArgumentException("sessionId is null"));
            }
            return;
        }
        ChatRecordRepository.getInstance().selectCandidates(shakeSearchManager.sessionId, selected, new ShakeSelectionCallback(shakeSearchManager, selected, shakeSearchListener));
    }
}
