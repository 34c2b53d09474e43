/*
 * Two-value category enum; ContentItem starts each item at AC.
 */
package jp.quatenex.myhome.android.model;

public enum Category {
    AC, F;
}
