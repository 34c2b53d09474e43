/*
 * Two priorities, one of which is given to each BackgroundTaskQueue when it is constructed.
 */
package unnamed;

enum TaskPriority {
	NORMAL,
	USER_ACTION;
}
