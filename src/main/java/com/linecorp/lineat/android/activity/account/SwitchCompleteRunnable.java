package com.linecorp.lineat.android.activity.account;

/**
 * 호출한 화면이 RESULT_OK 없이 돌아온 경우 마지막 선택 mid 를 저장하고 현재 계정으로 다시 전환합니다.
 */
final class SwitchCompleteRunnable implements Runnable {

    //----------------------------------------
    // Members
    //----------------------------------------

    final LineAtSwitchingProcessActivity activity;

    //----------------------------------------
    // Constructor
    //----------------------------------------

    SwitchCompleteRunnable(final LineAtSwitchingProcessActivity activity) {
        this.activity = activity;
    }

    //----------------------------------------
    // Runnable interface
    //----------------------------------------

    @Override
    public final void run() {
        // Skipped once finishing. Saves the previous selection, then switches back to currentMid
        // with persist false, using one attempt.
        if (!this.activity.isFinishing()) {
            this.activity.persistLastSelectedMid(false);
            this.activity.switchAccount(this.activity.currentMid, false);
        }
    }

}
