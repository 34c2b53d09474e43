/*
 * Immutable pair of a menu action code and its label string resource.
 */
package jp.quatenex.myhome.android.activity.postend;

final class PostEndMenuItem
{
    final int type;
    final int labelResId;
    
    public PostEndMenuItem(int type, int labelResId)
    {
        this.type = type;
        this.labelResId = labelResId;
    }
}
