/*
 * Names the request that failed, so that the retry dialog can send that same request again.
 */
package com.linecorp.lineat.android.activity.agecheck;

enum RetrieveStep {
	RETRIEVE_REQUEST_TOKEN, RETRIEVE_OPENID_AUTH_URL, RETRIEVE_AGE_AUTH_URL, RETRIEVE_GRANT, CHECK_USER_AGE;
}
