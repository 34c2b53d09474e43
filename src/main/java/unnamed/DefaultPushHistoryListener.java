/*
 * Final class that extends AbstractKeyValueDao and implements PushHistoryListener, adding no
 * members of its own.
 */
package unnamed;

public final class DefaultPushHistoryListener extends AbstractKeyValueDao implements PushHistoryListener {

}
