package com.linecorp.lineat.android.obs;

/**
 * Three progress states, giving ordinals 0, 1 and 2 in declaration order.
 */
public enum ProgressStatus
{
    NOT_STARTED,
    STARTED,
    NOT_FOUND;
}
