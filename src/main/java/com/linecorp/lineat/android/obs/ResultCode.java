package com.linecorp.lineat.android.obs;

/**
 * Three outcomes of a finished transfer, giving ordinals 0 to 2 in declaration order.
 */
public enum ResultCode
{
    SUCCESS,
    CANCELED,
    FAILED;
}
