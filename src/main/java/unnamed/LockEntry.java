package unnamed;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A lock shared by threads working on one URL. refCount changes only under the owning map's
 * monitor.
 */
final class LockEntry
{
	final ReentrantLock lock = new ReentrantLock();
	int refCount = 0;
}
