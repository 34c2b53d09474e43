/*
 * Selects how PhotoLoadListener reports general errors: OVERLAY shows an error message, while
 * PHOTOVIEWER marks the load as failed and refreshes the pager.
 */
package jp.quatenex.myhome.android.activity.photoviewer;

enum LoadMode
{
    PHOTOVIEWER,
    OVERLAY
}
