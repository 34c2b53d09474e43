package jp.quatenex.line.android.common;

/**
 * Asked by ForegroundMonitor before a resume is handled; false stops the handling.
 */
public interface ForegroundCondition
{
    boolean isSatisfied();
}
