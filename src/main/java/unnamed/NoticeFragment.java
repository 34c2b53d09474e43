/*
 * Shows one text block made of three string resources, placed in the same layout and container
 * that AboutFragment uses. Without that container the screen has only its header.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.quatenex.line.android.common.view.header.Header;

public final class NoticeFragment extends BaseSettingsFragment
{
    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        super.onCreateView(layoutinflater, viewgroup, bundle);
        View view = layoutinflater.inflate(2130903252, viewgroup, false);
        Context context = getActivity();
        ((Header) view.findViewById(2131623956)).setTitle(2131166930);
        ViewGroup container = (ViewGroup) view.findViewById(2131624752);
        if (container != null)
        {
            // -1 is the ARGB value of opaque white.
            container.setBackgroundColor(-1);
            TextView textView = new TextView(context);
            textView.setTextColor(Color.parseColor("#676767"));
            // setTextSize with one argument takes scaled pixels.
            textView.setTextSize(12F);
            // Horizontal padding of 16.66dp and vertical padding of 11.66dp, converted to pixels
            // for setPadding.
            int i = DisplayUtils.dpToPx(16.66F);
            int j = DisplayUtils.dpToPx(11.66F);
            textView.setPadding(i, j, i, j);
            // The three strings are joined with single newlines and no trailing one.
            StringBuilder builder = new StringBuilder();
            builder.append(context.getString(2131167695));
            builder.append("\n");
            builder.append(context.getString(2131167696));
            builder.append("\n");
            builder.append(context.getString(2131167697));
            textView.setText(builder.toString());
            container.addView(textView);
        }
        return view;
    }
}
