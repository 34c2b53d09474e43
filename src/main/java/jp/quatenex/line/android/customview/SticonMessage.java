/*
 * Holds the mode, package, position and sticons that selection handler messages carry.
 */
package jp.quatenex.line.android.customview;

import java.util.List;

import jp.quatenex.line.android.model.Sticon;

final class SticonMessage
{

     SticonType type;
	 int packageId;
     int position;
	 List stickers;
	 Sticon sticker;
	
}
