/*
 * Callback that is told the position on page selection and on page scrolling.
 */
package jp.quatenex.line.android.customview;

public interface PageChangeListener
{

    void onPageSelected(int position);

    void onPageScrolled(int position);
}
