/*
 * Holds the image view of one grid cell and is stored as the cell's tag.
 */
package jp.quatenex.line.android.customview;

final class SticonViewHolder
{

	SticonImageView imageView;
	
}
