/*
 * Modes of the sticon picker: history, a single package, or kaomoji.
 */
package jp.quatenex.line.android.customview;

public enum SticonType
{

	STICON_HISTORY, STICON_PACKAGE, KAOMOJI;
	
}
