/*
 * Enumerates five named stages of the age-check flow.
 */
package com.linecorp.lineat.android.activity.agecheck;

enum AgeCheckStep
{
    RETRIEVE_REQUEST_TOKEN, 
    RETRIEVE_OPENID_AUTH_URL, 
    RETRIEVE_AGE_AUTH_URL, 
    RETRIEVE_GRANT, 
    CHECK_USER_AGE;
}
