/*
 * A single-constant enum holding the fixed resource ids, text size and shadow values that
 * ChannelNavigationBar uses when no theme resource is loaded. Only label can change:
 * parseTitleBarStyle overwrites it, and TitleBarButton builds drawable names from it.
 */
package jp.quatenex.line.android.activity.channel.navigationbar;

public enum NavigationBarStyle
{
	DEFAULT ("navi");
	
    final int backgroundRes;

	final int leftButtonBgRes;
	final int textStyleRes;

	final int textColorRes;

	final float textSize;
	
	final boolean textBold;

	final int shadowColorRes;

	final int outlineColorRes;
	
	final float shadowRadius;
    final boolean shadowEnabled;
    
	String label;
	
	public static NavigationBarStyle getDefault()
	{
		return DEFAULT;
	}
    
	NavigationBarStyle(String label)
	{
		this.label = label;
		
        this.backgroundRes = 2130838437;
        this.leftButtonBgRes = 2130839872;
        this.textStyleRes = 2131558628;
        this.textColorRes = 0;
        this.textSize = 14.67f;
        this.textBold = true;
        this.shadowColorRes = android.R.color.white;
        this.outlineColorRes = 0;
        this.shadowRadius = 18.67f;
        this.shadowEnabled = true;
	}
}
