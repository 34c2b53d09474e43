/*
 * Custom-message operations, matched by valueOf against the upper-cased "operation" extra.
 */
package com.linecorp.lineat.android.receiver.nelo2;

enum Nelo2CustomOperation {

    PUT,

    REMOVE,

    CLEAR,
}
