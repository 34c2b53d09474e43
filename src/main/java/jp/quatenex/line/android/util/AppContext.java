package jp.quatenex.line.android.util;

import jp.quatenex.line.android.common.ApplicationHolder;

/** Another name for ApplicationHolder. */
public class AppContext extends ApplicationHolder
{
}
