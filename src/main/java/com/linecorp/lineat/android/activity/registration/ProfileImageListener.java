/*
 * Declares an empty package-private type; ProfileImagePicker keeps one instance, set through
 * setListener.
 */
package com.linecorp.lineat.android.activity.registration;

interface ProfileImageListener
{
}
