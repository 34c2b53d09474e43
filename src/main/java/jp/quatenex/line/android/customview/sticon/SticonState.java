package jp.quatenex.line.android.customview.sticon;

/**
 * Load state of one sticon span.
 */
enum SticonState
{
    LOADING, LOADED, FAILED;
}
