/*
 * Marker interface with no methods, accepted by the category adapter's setSelectionListener.
 */
package com.linecorp.lineat.android.activity.registration;

interface CategorySelectionListener
{

}
