/*
 * Declares an empty marker interface, implemented by PhotoViewerActivity.
 */
package jp.quatenex.myhome.android.activity.photoviewer;

public interface ViewerMarker
{
}
