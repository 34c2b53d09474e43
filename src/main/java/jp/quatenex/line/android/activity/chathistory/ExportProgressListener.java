/*
 * Export callbacks: onProgress carries progress and max during the work, onComplete the result
 * codes and files for each request.
 */
package jp.quatenex.line.android.activity.chathistory;

import java.io.File;

public interface ExportProgressListener
{

    public abstract void onComplete(Integer results[], File files[]);

    public abstract void onProgress(int progress, int max);
}
