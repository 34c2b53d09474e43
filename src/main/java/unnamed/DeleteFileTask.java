/*
 * Deletes a file or directory tree as a recorded sync task. It throws MovieException when the path
 * lies under external storage that is not currently writable. Any throwable is rethrown unchanged
 * through sneakyThrow, so doWork needs no throws clause.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * ファイルの削除．
 */
public final class DeleteFileTask extends RecordedTask {

	private final File file;

	public DeleteFileTask(int id, File file) {
		super(id, SyncTaskType.DELETE_FILE);
		this.file = file;
	}

	@Override
	public final Object doWork() {
		try {
			File absDir = file;

			if(absDir.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath()) && !ExternalStorageUtils.isExternalStorageWritable()) {
				throw new MovieException("not writable external storage.");
			}

			FileUtil.deleteDirectoryExcept(absDir, (File[]) null, true);
			
			return null;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * チェック例外を宣言せずにそのまま投げる．
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
