/*
 * Builds HTML that wraps runs of digits and runs of other characters in font tags of two different
 * colors.
 */
package unnamed;

public final class NumberHighlighter {
	/**
	 * Wraps runs of digits and of other characters in font tags of the given colors.
	 */
	public static final String colorizeDigits(final String text, final String textColor, final String digitColor) {
		String string = text;
		if (text != null) {
			string = text;
			// Null or empty text is returned unchanged.
			if (text.length() != 0) {
				final StringBuilder builder = new StringBuilder();
				final String textTag = "<font color=\"#" + textColor + "\">";
				final String digitTag = "<font color=\"#" + digitColor + "\">";
				final char[] charArray = text.toCharArray();
				// Output opens with the text color, so leading digits produce an empty
				// text-colored element first. Example: "ab12" gives <font
				// color="#T">ab</font><font color="#D">12</font>.
				builder.append(textTag);
				boolean inDigits = false;
				for (final char c : charArray) {
					int digit = 1;
					switch (c) {
					// Only ASCII '0' through '9' count as digits. Other Unicode digits are colored
					// as text.
					case 48:
					case 49:
					case 50:
					case 51:
					case 52:
					case 53:
					case 54:
					case 55:
					case 56:
					case 57:
						break;
					default:
						digit = 0;
						break;
					}
					final boolean isDigit = digit != 0;
					// Tags are closed and reopened only where the kind changes, so each run is
					// wrapped once.
					if (inDigits != isDigit) {
						builder.append("</font>");
						String tag;
						if (isDigit) {
							tag = digitTag;
						}
						else {
							tag = textTag;
						}
						builder.append(tag);
					}
					builder.append(c);
					inDigits = isDigit;
				}
				builder.append("</font>");
				string = builder.toString();
			}
		}
		return string;
	}
}
