package jp.quatenex.myhome.android.model;

/**
 * What a tapped span in a post's text points at.
 */
public interface SpanTarget {
}
