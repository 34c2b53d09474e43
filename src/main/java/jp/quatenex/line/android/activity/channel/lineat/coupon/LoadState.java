package jp.quatenex.line.android.activity.channel.lineat.coupon;

/** What the coupon list shows: loading, the coupons, nothing, or the error with reload. */
enum LoadState {
    LOADING,
    LOADED,
    EMPTY,
    ERROR
}
