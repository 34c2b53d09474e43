/*
 * Final class with no members.
 */
package com.linecorp.lineat.android;

public final class EmptyHolder {
}
