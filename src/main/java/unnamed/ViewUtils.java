/*
 * Detaches backgrounds, image drawables and children from a view tree down to a depth limit,
 * ignoring any Exception or Error thrown along the way.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

public final class ViewUtils
{
  /**
   * Called as (root, 0, 2), views at depths 0 to 2 are descended into. A ViewGroup at depth 3
   * still loses its background and children, but those children are not visited. AdapterView is
   * left out of removeAllViews because it throws UnsupportedOperationException.
   */
  public static void recycleViewTree(View paramView, int paramInt1, int paramInt2)
  {
    if (paramView != null)
    {
      try
      {
        paramView.setBackgroundDrawable(null);
        if ((paramView instanceof ViewGroup))
        {
          ViewGroup localViewGroup = (ViewGroup)paramView;
          // descend only while the depth limit has not been passed
          if (paramInt1 <= paramInt2)
          {
            int i = localViewGroup.getChildCount();
            for (int j = i + -1; j >= 0; j--)
              recycleViewTree(localViewGroup.getChildAt(j), paramInt1 + 1, paramInt2);
          }
          if (!(paramView instanceof AdapterView))
            localViewGroup.removeAllViews();
        }
        if ((paramView instanceof ImageView))
          ((ImageView)paramView).setImageDrawable(null);
      }
      catch (Exception localException)
      {
      }
      catch (Error localError)
      {
      }
    }
  }
}
