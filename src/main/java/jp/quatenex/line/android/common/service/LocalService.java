package jp.quatenex.line.android.common.service;

/**
 * A service that runs in the app's own process and is handed out directly through its binder.
 */
public interface LocalService
{
}
