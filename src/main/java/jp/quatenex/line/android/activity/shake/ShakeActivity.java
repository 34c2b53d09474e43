package jp.quatenex.line.android.activity.shake;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.CommonBaseActivity;
import jp.quatenex.line.android.util.ErrorDialogs;
import jp.quatenex.line.android.util.ShakeDetector;
import jp.quatenex.line.android.util.ShakeListener;

public class ShakeActivity extends CommonBaseActivity implements ShakeListener
{
    final Handler handler = new Handler();
    Context context;
    ShakeSearchView progressView;
    ShakeResultPanel resultPanel;
    private ShakeDetector detector;
    private boolean searching;
    private ShakeResultHandler resultHandler;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        context = this;
        setContentView(R.layout.shake_activity);
        progressView = new ShakeSearchView(findViewById(R.id.shake_search_view));
        resultPanel = new ShakeResultPanel(this, findViewById(R.id.shake_result_view));
        resultPanel.reset();
        resultPanel.listener = new ShakeErrorListener(this);
        resultHandler = new ShakeResultHandler(this);
        ShakeSearchManager.getInstance().addObserver(resultHandler);
        findViewById(R.id.shake_touch_area).setOnClickListener(new ShakeShakeClickListener(this));
        findViewById(R.id.shake_qrcode_button).setOnClickListener(new ShakeQrCodeClickListener(this));
        findViewById(R.id.shake_userid_button).setOnClickListener(new ShakeAddFriendClickListener(this));
        detector = new ShakeDetector(this);
        detector.setListener(this);
        progressView.showShaking();
        ShakeSearchManager.getInstance().refreshLocation();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        detector.start();
    }

    @Override
    protected void onPause()
    {
        detector.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        ShakeSearchManager.getInstance().stop();
        ShakeSearchManager.getInstance().removeObserver(resultHandler);
        super.onDestroy();
    }

    @Override
    public void onShake()
    {
        startSearch();
    }

    final void startSearch()
    {
        if (searching || resultPanel.isShown())
        {
            return;
        }
        searching = true;
        progressView.showLoading();
        ShakeSearchManager.getInstance().startSearch(new ShakeTaskCallback(this));
    }

    final void cancelSearch()
    {
        searching = false;
        ShakeSearchManager.getInstance().stop();
        resultPanel.hide();
        progressView.showShaking();
    }

    final void restartSearch()
    {
        cancelSearch();
        startSearch();
    }

    final void reloadSearch()
    {
        resultPanel.reset();
        restartSearch();
    }

    final void retrySearch()
    {
        restartSearch();
    }

    final void showLoading()
    {
        progressView.showLoading();
    }

    final void showError(Throwable throwable, boolean reload)
    {
        searching = false;
        progressView.showShaking();
        if (!isFinishing())
        {
            ErrorDialogs.createErrorDialog(this, throwable, new ShakeDialogClickListener(this, reload)).show();
        }
    }

    final void showSearchTimeout()
    {
        searching = false;
        progressView.showShaking();
        new AlertDialog.Builder(this).setMessage(R.string.shake_search_timeout)
                .setPositiveButton(android.R.string.ok, new ShakeCloseClickListener(this)).show();
    }

    final void showLocationUnavailable()
    {
        searching = false;
        progressView.showShaking();
        new AlertDialog.Builder(this).setMessage(R.string.shake_location_unavailable)
                .setPositiveButton(android.R.string.ok, new LocationSettingsDialogListener(this))
                .setNegativeButton(android.R.string.cancel, new ShakeNegativeClickListener(this)).show();
    }
}
