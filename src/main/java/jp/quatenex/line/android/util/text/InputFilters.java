package jp.quatenex.line.android.util.text;

import android.text.InputFilter;
import android.text.Spanned;

/** Input filters of single-line name fields. */
public final class InputFilters
{
    private InputFilters()
    {
    }

    /** Drops line breaks from the typed or pasted text. */
    public static InputFilter create()
    {
        return new InputFilter()
        {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                String text = source.subSequence(start, end).toString();
                if (text.indexOf('\n') < 0 && text.indexOf('\r') < 0)
                {
                    return null;
                }
                return text.replace("\r", "").replace("\n", "");
            }
        };
    }
}
