/*
 * Marker interface with no methods; DisplayNameTextWatcher.setListener stores an instance of it.
 */
package com.linecorp.lineat.android.activity.registration;

interface InputListener
{

}
