package unnamed;

/**
 * onNotFound comes after the local chat for the query was deleted.
 */
@SuppressWarnings("rawtypes")
public interface SearchCallback {
	/**
	 * 取得成功時の処理
	 * 
	 * @param searchResult 該当モデル
	 */
	abstract void onResult(ChatMessage searchResult);
	
	/**
	 * 取得失敗時の処理
	 * 
	 * @param exception 発生した例外
	 */
	abstract void onError(Exception exception);
	
	/**
	 * ローカルでもリモートでも見つからなかった場合の処理
	 * 
	 * @param query 検索クエリ
	 */
	abstract void onNotFound(String query);
}
