/*
 * Background fallback for a chat lookup. It fetches the remote contact, stores it in the main
 * database and re-reads the local chat, then reports on the UI thread. onPostExecute picks one
 * outcome: a found chat goes to onResult. A missing contact or an INVALID_MID error leads to
 * deleting the chat and calling onNotFound. Any other result calls onError with the stored
 * exception.
 */
package unnamed;

import android.os.AsyncTask;

final class SearchAsyncTask extends AsyncTask {
	
	private final String query;
	private final SearchCallback callback;
	
	private Exception exception;
	private boolean notFound;

	public SearchAsyncTask(String query, SearchCallback callback) {
		this.exception = null;
		this.notFound = false;
		this.query = query;
		this.callback = callback;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return queryLocal();
	}
	
	private ChatMessage queryLocal() {
		try {
			
			RemoteContact contact = ChatRecordRepository.getMainClient().getContact(query);
			if(contact != null) {
				SynchronizationUtil.syncContact(contact, DatabaseManager.getWritableDatabase(DbType.MAIN));
				return ChatNotifier.query(DatabaseManager.getReadableDatabase(DbType.MAIN), query);
			} else {
				notFound = true;
			}
			
		} catch(ServiceException localException) {
			// INVALID_MID also deletes the local entry and sets notFound. The exception is stored
			// as well, but notFound is checked first in onPostExecute.
			if (localException.code == ServiceErrorCode.INVALID_MID) {
				new ChatNotifier();
				ChatNotifier.delete(DatabaseManager.getWritableDatabase(DbType.MAIN), query);
				notFound = true;
			}
			
			exception = localException;
		} catch (ClientException e) {
			exception = e;
		}
		
		return null;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		
		// A null result also follows a successful sync whose local re-query finds nothing. With no
		// exception stored, onError then receives null.
		ChatMessage chat = (ChatMessage) result;
		if(chat != null) {
			callback.onResult(chat);
			return;
		}
		
		if (this.notFound) {
			new ChatService();
			ChatService.deleteChat(query);
			callback.onNotFound(query);
		} else {
			callback.onError(exception);
		}
	}
}
