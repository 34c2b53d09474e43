/*
 * Static settings read by NoticeBoardActivity: the activity class its start methods target, and a
 * requested screen orientation.
 */
package jp.quatenex.common.android.notice.board;

public final class NoticeBoardConfig
{
    private static Class activityClass = NoticeBoardActivity.class;
    private static volatile long interval = 60;
    /**
     * -1 means no orientation is forced; the activity applies only landscape or portrait.
     */
    private static volatile int orientation = -1;
    
    public static void setActivityClass(Class cls)
    {
        activityClass = cls;
    }

    public static Class getActivityClass()
    {
        return activityClass;
    }
    
    public static void setInterval(long newInterval)
    {
        interval = newInterval;
    }
    
    public static int getOrientation()
    {
        return orientation;
    }
}
