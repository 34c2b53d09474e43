/*
 * Screen metric helpers: cached display density, screen size with a WindowManager fallback, status
 * bar height, and dp/px conversion. Density and density DPI are read once and kept in volatile
 * statics, where 0 means not yet read. Every dp/px conversion goes through getDensity. The
 * overloads without a Context use the application from ApplicationHolder.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class DisplayUtils
{
  private static volatile float density = 0.0F;
  private static volatile int densityDpi = 0;

  public static float getDensity(Context paramContext)
  {
    // The first caller's Context supplies the value; later calls return the cache whatever Context
    // they pass.
    if (density <= 0.0F)
      density = paramContext.getResources().getDisplayMetrics().density;
    return density;
  }

  public static int getDensityDpi()
  {
    if (densityDpi <= 0)
      densityDpi = ApplicationHolder.getApplication().getResources().getDisplayMetrics().densityDpi;
    return densityDpi;
  }

  public static int getScreenHeight(Context paramContext)
  {
    int i = paramContext.getResources().getDisplayMetrics().heightPixels;
    // A non-positive value from the resources falls back to the default display's metrics;
    // getScreenWidth does the same for width.
    if (i <= 0)
    {
      WindowManager localWindowManager = (WindowManager)paramContext.getSystemService("window");
      DisplayMetrics localDisplayMetrics = new DisplayMetrics();
      localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
      i = localDisplayMetrics.heightPixels;
    }
    return i;
  }

  public static int getScreenWidth(Context paramContext)
  {
    int i = paramContext.getResources().getDisplayMetrics().widthPixels;
    if (i <= 0)
    {
      WindowManager localWindowManager = (WindowManager)paramContext.getSystemService("window");
      DisplayMetrics localDisplayMetrics = new DisplayMetrics();
      localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
      i = localDisplayMetrics.widthPixels;
    }
    return i;
  }

  public static int getStatusBarHeight()
  {
    Context localContext = ApplicationHolder.getApplication();
    int i = localContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
    int j = 0;
    // getIdentifier returns 0 when the platform has no such dimension, so the height stays 0.
    if (i > 0)
      j = localContext.getResources().getDimensionPixelSize(i);
    return j;
  }

  public static int dpToPx(Context paramContext, float paramFloat)
  {
    // Adding 0.5 before truncating rounds the result: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
    return (int)(paramFloat * getDensity(paramContext) + 0.5F);
  }

  public static int dpToPx(float paramFloat)
  {
    return dpToPx(ApplicationHolder.getApplication(), paramFloat);
  }

  public static float pxToDp(Context paramContext, int paramInt)
  {
    // No rounding on the way back: 5 px at density 1.5 gives about 3.33 dp.
    return paramInt / getDensity(paramContext);
  }

  public static float pxToDp(int paramInt)
  {
    return pxToDp(ApplicationHolder.getApplication(), paramInt);
  }
}
