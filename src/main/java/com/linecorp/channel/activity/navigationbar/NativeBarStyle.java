package com.linecorp.channel.activity.navigationbar;

/**
 * Holds an integer style code and an optional label that starts as null, with no checks on either
 * value.
 */
public final class NativeBarStyle {
	private int style;

	private String label = null;

	public final int getStyle() {
		return this.style;
	}

	public final void setStyle(int style) {
		this.style = style;
	}

	public final String getLabel() {
		return this.label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}
}
