/*
 * Mutable holder for shop results: item lists, hasNext and total for paging, a tab and a package.
 */
package unnamed;

import java.util.List;

import jp.quatenex.line.android.model.SticonPackage;
import jp.quatenex.line.android.model.SticonShopTab;

public final class StickerShopState {
	public List stickers;
	public boolean hasNext;
	public int total;
	public SticonShopTab shopTab;
	public List shopItems;
	public SticonPackage pack;
}
