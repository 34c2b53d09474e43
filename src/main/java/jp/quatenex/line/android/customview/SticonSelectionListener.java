/*
 * Callbacks for a chosen sticon, for clearing the selection and for dismissing the picker.
 */
package jp.quatenex.line.android.customview;

import jp.quatenex.line.android.model.SelectedSticon;

public interface SticonSelectionListener
{
	void onStickerSelected(SelectedSticon targetStickers);
	
	void onClear();
	
	void onDismiss();
}
