/*
 * Interface marked deprecated that extends PushHistoryStore and declares no members of its own.
 */
package unnamed;

@Deprecated
public interface LegacyPushHistoryStore extends PushHistoryStore {

}
