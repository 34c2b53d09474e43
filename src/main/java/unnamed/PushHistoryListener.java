/*
 * Interface that extends KeyValueDao and declares no members of its own.
 */
package unnamed;

public interface PushHistoryListener extends KeyValueDao {

}
