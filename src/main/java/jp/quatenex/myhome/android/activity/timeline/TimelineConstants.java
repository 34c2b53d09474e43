/*
 * Holds a mutable static feature flag, false by default, and a logger.
 */
package jp.quatenex.myhome.android.activity.timeline;

import unnamed.Logger;
import unnamed.MyHomeLogs;

public final class TimelineConstants
{
    private static final Logger LOG = MyHomeLogs.timelineCategory;
    
    public static boolean featureEnabled = false;
}
