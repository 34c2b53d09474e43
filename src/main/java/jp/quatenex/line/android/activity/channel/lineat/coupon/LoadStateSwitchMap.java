/*
 * Holds a table, filled when the class initializes, that turns a LoadState ordinal into a case
 * number: LOADED 1, LOADING 2, ERROR 3, EMPTY 4.
 */
package jp.quatenex.line.android.activity.channel.lineat.coupon;

// Maps LoadState ordinals to switch case indices.
final class LoadStateSwitchMap
{
	static final int[] $SwitchMap$jp$naver$line$android$activity$channel$lineat$coupon$LoadState = new int[LoadState.values().length];

	static
	{
		// A constant that is absent at run time throws NoSuchFieldError, which is caught here, so
		// its slot stays 0 and the other entries are still set.
		try{$SwitchMap$jp$naver$line$android$activity$channel$lineat$coupon$LoadState[LoadState.LOADED.ordinal()] = 1;}
		catch (NoSuchFieldError e4) {}
		try{$SwitchMap$jp$naver$line$android$activity$channel$lineat$coupon$LoadState[LoadState.LOADING.ordinal()] = 2;}
		catch (NoSuchFieldError e3) {}
		try{$SwitchMap$jp$naver$line$android$activity$channel$lineat$coupon$LoadState[LoadState.ERROR.ordinal()] = 3;}
		catch (NoSuchFieldError e2) {}
		try{$SwitchMap$jp$naver$line$android$activity$channel$lineat$coupon$LoadState[LoadState.EMPTY.ordinal()] = 4;}
		catch (NoSuchFieldError e1) {}
	}
}
