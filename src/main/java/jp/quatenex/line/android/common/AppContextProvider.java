package jp.quatenex.line.android.common;

/** Another name for ApplicationHolder. */
public class AppContextProvider extends ApplicationHolder
{
}
