/*
 * Callbacks for submitted search text and for a chosen sticon package.
 */
package jp.quatenex.line.android.customview;

import jp.quatenex.line.android.model.SticonPackage;

public interface SticonSearchListener
{
	void onTextSubmitted(String text);
	
	void onPackageSelected(SticonPackage targetPackage);
}
