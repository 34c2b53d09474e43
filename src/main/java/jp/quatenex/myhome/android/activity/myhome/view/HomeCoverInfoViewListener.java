/*
 * Declares an empty listener type that HomeCoverInfoView accepts and stores.
 */
package jp.quatenex.myhome.android.activity.myhome.view;

public interface HomeCoverInfoViewListener
{
}
