/*
 * Names five age-check stages, with the same names as the RetrieveStep constants used here.
 */
package com.linecorp.lineat.android.activity.agecheck;

enum AuthStep {
    RETRIEVE_REQUEST_TOKEN, RETRIEVE_OPENID_AUTH_URL, RETRIEVE_AGE_AUTH_URL, RETRIEVE_GRANT, CHECK_USER_AGE
}
