/*
 * Runs one Retriable job as an AsyncTask. doInBackground checks for an active network, runs the
 * job's doWork only if one exists, and returns RESULT_SUCCESS or RESULT_FAILED_NETWORK.
 * onPostExecute then passes that code to the same job's workDone on the main thread.
 */
package jp.quatenex.android.npush.upgrade;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import jp.quatenex.android.npush.common.Logger;

/**
 * 사용자의 요청 없이 자동으로 수행되는 백그라운드 작업에 대한 템플릿 클래스
 */
public class NPushUpdatableWorker extends AsyncTask<NPushUpdatableWorker$Retriable, Void, Integer> {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED_NETWORK = 1;

    private Context mContext;
    private int mResultCode = 0;
    private NPushUpdatableWorker$Retriable mCurrentWork;

    public NPushUpdatableWorker(Context _context) {
        mContext = _context;
    }

    @Override
    protected Integer doInBackground(NPushUpdatableWorker$Retriable... params) {

        // Only the first argument is used; mCurrentWork carries it over to onPostExecute.
        mCurrentWork = params[0];
        doUpgradableWork();

        return mResultCode;
    }

    private void doUpgradableWork() {

        if (isNetworkAvailable()) {
            Logger.d("NPushUpdatableWorker doUpdatableWork : updating to work...");
            mCurrentWork.doWork();
            Logger.d("NPushUpdatableWorker doUpdatableWork : work done!!");
            // Success means only that doWork returned without throwing, not that the job changed
            // anything.
            mResultCode = RESULT_SUCCESS;
        } else {
            Logger.d("NPushUpdatableWorker : network not available. stop DEX Updating and Loading");
            mResultCode = RESULT_FAILED_NETWORK;
        }
    }

    @Override
    protected void onPostExecute(Integer _result) {
        mCurrentWork.workDone(_result);
    }

    // 네트워크를 쓸수있는지 검사하는 메소드.
    private boolean isNetworkAvailable() {

        boolean isNetworkAvailable = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Availability here means only that the system reports an active network.
        if (connectivityManager.getActiveNetworkInfo() != null) {
            isNetworkAvailable = true;
        }

        return isNetworkAvailable;
    }
}
