/*
 * A tutorial page that inflates its own layout with an extra image and fades that image along with
 * the title and description.
 */
package com.linecorp.lineat.android.activity.tutorial;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class TutorialImagePageFragment extends TutorialPageFragment
{
    private ImageView imageView;

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container)
    {
        // The layout must also contain the ids the base onCreateView looks up, since it searches
        // whatever view this returns.
        final View rootView = inflater.inflate(2130903658, container, false);
        imageView = (ImageView) rootView.findViewById(2131625236);
        return rootView;
    }

    @Override
    public final void setContentAlpha(final int alpha)
    {
        super.setContentAlpha(alpha);
        if (imageView != null) {
            // Uses ImageView.setAlpha(int), which takes 0 to 255.
            imageView.setAlpha(alpha);
        }
    }

}
