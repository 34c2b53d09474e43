package jp.quatenex.gallery.android.activity;

import android.view.View;

final class InfoButtonClickListener implements View.OnClickListener {
    final PhotoDetailActivity activity;

    InfoButtonClickListener(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onClickInfoBarBottomLayout(view);
    }
}
