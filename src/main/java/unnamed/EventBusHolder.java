/*
 * Static holder for one shared EventBus, present only between initEventBus and clearEventBus.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.linecorp.rxeventbus.EventBus;

import jp.quatenex.line.android.util.ExecutorFactory;

/**
 * <pre>
 * LINEアプリ全体で使用されるEventBusを保持します。
 * 初期化メソッドでEventBusを生成し、解放メソッドで破棄します。
 * </pre>
 */
public final class EventBusHolder {

	@Nullable
	private static EventBus eventBus;


	public static void initEventBus() {
		// Each call replaces any current bus with a new one on a freshly created scheduled
		// executor.
		eventBus = new EventBus(ExecutorFactory.createScheduledExecutor());
	}


	public static void clearEventBus() {
		eventBus = null;
	}


	@Nullable
	public static EventBus getEventBus() {
		// Null before the first init and after clear, so callers must check.
		return eventBus;
	}
}
