/*
 * Caps an editable field at maxLength Unicode code points, so a surrogate pair counts as one.
 * Returning null accepts the input, "" rejects it, and a prefix of the source keeps only what
 * fits.
 */
package jp.quatenex.line.android.util.text;

import android.text.InputFilter;
import android.text.Spanned;

public final class MaxLengthInputFilter implements InputFilter
{
	private int maxLength;

	public MaxLengthInputFilter(int i)
	{
		maxLength = i;
	}

	public final CharSequence filter(CharSequence charsequence, int i, int j, Spanned spanned, int k, int l)
	{
		CharSequence result = null;
		if ((spanned instanceof CharSequence))
		{
			String s = spanned.toString();
			String s1 = s.substring(k, l);
			// Code points already present, not counting the range being replaced.
			int i1 = s.codePointCount(0, s.length()) - s1.codePointCount(0, s1.length());
			if (i1 >= maxLength)
			{
				result = "";
			}
			else
			{
				// Example: maxLength 5, dest "abcd", source "xyz": i1=4 and j1=3 exceed the one
				// free slot, so the loop stops after one code point and returns "x".
				int j1 = charsequence.toString().substring(i, j).codePointCount(0, j - i);
				if (maxLength - i1 < j1)
				{
					int k1 = 0;
					int l1 = i;
					do
					{
						if (l1 >= j)
						{
							break;
						}
						// a supplementary code point takes two chars
						if (Character.codePointAt(charsequence, l1) > 0xffff)
						{
							l1++;
						}
						k1++;
						l1++;
						if ((k1 + i1) >= maxLength)
						{
							break;
						}
					} while (true);
					if (i == l1)
					{
						return "";
					}
					return charsequence.subSequence(i, l1);
				}
			}
		}
		else
		{
			int i1 = maxLength - (spanned.length() - (l - k));
			if (i1 <= 0)
			{
				result = "";
			}
			else if (i1 < j - i)
			{
				int j2 = i1 + i;
				if (Character.isHighSurrogate(charsequence.charAt(j2 - 1)) && --j2 == i)
				{
					result = "";
				}
				else
				{
					result = charsequence.subSequence(i, j2);
				}
			}
		}
		return result;
	}
}
