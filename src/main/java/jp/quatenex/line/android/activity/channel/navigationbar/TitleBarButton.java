/*
 * Reads one button entry of a page's title-bar JSON into package-visible fields that
 * ChannelNavigationBar reads when drawing and handling clicks. load overwrites a field only when
 * its key is present and not null, so a reused button keeps earlier values.
 */
package jp.quatenex.line.android.activity.channel.navigationbar;

import android.content.Context;

import org.json.JSONObject;

import unnamed.StringUtils;

final class TitleBarButton 
{
    String iconName;
    int iconResId;
    int imageResId;
    String text;
    boolean visible;
    boolean enabled;

	public void load(Context context, JSONObject jsonButton, NavigationBarStyle npType)
	{
		if (jsonButton != null)
		{
            // Looks up drawable "channel_header_<label>_<imgId>". If no such drawable exists, the
            // style's button background is used.
            if (!jsonButton.isNull("imgId"))
            {
    			String iconName = jsonButton.optString("imgId");
    			if (StringUtils.isNotEmpty(iconName))
    			{
    				String resName = "channel_header_" + npType.label + "_" + iconName;
    				int iconId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
					if (iconId != 0)
					{
						this.imageResId = iconId;
					}
					else
					{
						this.imageResId = npType.leftButtonBgRes;
					}
    			}
            }
            boolean hasIcon = false;
            // iconResId is cleared before the lookup. iconName keeps "<label>_<iconId>", which
            // NavigationBarResource.getDrawable also resolves. When no drawable matches, a
            // DEFAULT-style icon whose name contains "etc" gets a fixed resource id.
            if (!jsonButton.isNull("iconId"))
            {
            	hasIcon = true;
                this.iconResId = 0;
    			String iconName = jsonButton.optString("iconId");
    			if (StringUtils.isNotEmpty(iconName))
    			{
					this.iconName = npType.label + "_" + iconName;
					int iconId = context.getResources().getIdentifier(this.iconName, "drawable", context.getPackageName());
					if (iconId != 0)
					{
						this.iconResId = iconId;
					}
					else if (npType == NavigationBarStyle.DEFAULT && iconName.contains("etc"))
					{
						this.iconResId = 2130838954;
					}
    			}
            }
            if (!jsonButton.isNull("text"))
            {
            	// Text without an iconId clears the icon id, so ChannelNavigationBar shows the
            	// label instead.
            	if (!hasIcon)
            	{
            		this.iconResId = 0;
            	}
    			this.text = jsonButton.optString("text");
            }
            if (!jsonButton.isNull("visible"))
                this.visible = jsonButton.optBoolean("visible");
            // The JSON key is "enable", not "enabled".
            if (!jsonButton.isNull("enable"))
                this.enabled = jsonButton.optBoolean("enable");
		}
	}
}
