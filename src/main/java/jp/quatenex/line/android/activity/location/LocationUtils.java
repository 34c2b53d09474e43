/*
 * A final class that declares no fields, methods or constructors.
 */
package jp.quatenex.line.android.activity.location;

public final class LocationUtils {
}
