package jp.quatenex.line.android.model;

/**
 * The icon shown as the shop's tab.
 */
public class SticonShopTab extends Sticon {
}
