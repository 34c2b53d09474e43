/*
 * Lists the kinds of alarm the app tells apart, one constant for each scheduled or timed job.
 */
package jp.quatenex.line.android.alarm;

public enum AlarmType {
	FETCH_OP_SCHEDULER,
	RECEIVE_OP_PROCESSOR,
	AUTO_RESEND_TIMEOUT,
	AUTO_RESEND_NEXT_RETRY,
	POLLING_STATE_CHECKER,
	FETCH_OP_TIMEOUT_FOR_PUSH,
	SYNCHRONIZE_ADDRESSBOOK,
	BG_POLLING_TIMEOUT,
	NOTICE,
}
