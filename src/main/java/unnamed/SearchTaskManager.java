/*
 * Lazily created singleton that keeps at most one search running. Each search first cancels the
 * previous async task. It answers synchronously from the local main database when a match exists,
 * and otherwise starts a SearchAsyncTask that reports through the same callback.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 検索の実行管理クラス.
 * 
 * ＜制限＞
 * ・一度に複数の検索をさせない。
 * ・キャンセルされたタスクは複数保持しない。
 */
public final class SearchTaskManager {

	public static SearchTaskManager instance;
	
	public static SearchTaskManager getInstance() {
		if(instance == null) {
			synchronized (SearchTaskManager.class) {
				if(instance == null) {
					instance = new SearchTaskManager();
				}
			}
		}
		return instance;
	}
	
	@SuppressWarnings("rawtypes")
	private SearchAsyncTask searchTask;
	
	@SuppressWarnings("unchecked")
	public final void search(String searchKey, SearchCallback callback) {
		// 現在実行中のタスクをキャンセルする。
		cancelSearch();
		
		SQLiteDatabase db = DatabaseManager.getReadableDatabase(DbType.MAIN);
		ChatMessage message = ChatNotifier.query(db, searchKey);
		
		//同期処理
		if(message != null) {
			callback.onResult(message);
		} else {
			//非同期処理
			searchTask = new SearchAsyncTask(searchKey, callback);
			searchTask.execute(new Void[0]);
		}
	}
	
	/**
	 * cancel(true) asks AsyncTask to interrupt the worker. Clearing the reference means at most
	 * one canceled task is ever held.
	 */
	public final void cancelSearch() {
		if(searchTask != null) {
			
			if(!searchTask.isCancelled()) {
				searchTask.cancel(true);
			}
			searchTask = null;
		}
	}
}
