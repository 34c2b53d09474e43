/*
 * Keeps the title-bar state of one channel page, built from page JSON and drawn onto a
 * ChannelHeader. The constructors take the style and theme key from a previous bar or from the
 * activity. applyPage then merges the JSON into the stored page data, copies the keys it knows
 * into fields and, when asked, calls updateViews. updateViews gets a NavigationBarResourcePackage,
 * which may start a download or refresh that calls back onDownloadFinished, and styles the header
 * from the loaded resource or from the NavigationBarStyle. Header clicks become named events sent
 * through the activity's LineTitleBar, and the context is cast to ChannelBrowserActivity
 * throughout.
 */
package jp.quatenex.line.android.activity.channel.navigationbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Iterator;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.channel.ChannelBrowserActivity;
import jp.quatenex.line.android.channel.plugin.LineTitleBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Contact;
import unnamed.StringUtils;

public final class ChannelNavigationBar
implements View.OnClickListener, DownloadCallback
{
    /**
     * True when the bar is built without a previous bar, or when page data sets "entryPage". Only
     * entry pages show the left button or re-parse the title bar style, and handleBack skips
     * dispatch for them.
     */
    private boolean entryPage;

    /**
     * Set true by every applyPage and false by markStale. It is only read through isLoaded.
     */
    private boolean loaded;

    private String pageUrl;

    private String pageKey;

    private String themeKey;

    private String titleText;

    private String titleImageId;

    private boolean tempStack;

    private boolean preventStackPop;

    /**
     * Holds the accumulated page JSON. The first object passed is stored as given and later
     * objects are merged into it, so that first caller's object is changed in place.
     */
    private JSONObject pageData;

    private Context context;

    private ChannelHeader header;

    private NavigationBarStyle titleBarStyle;

    /**
     * -1 means the page data gave no version. In that case updateViews reuses the activity's
     * resource package when one exists.
     */
    private int resVersion;

    private TitleBarButton leftButton;

    private TitleBarButton rightButton;

    private boolean titleClickable;

    public ChannelNavigationBar(ChannelHeader header, ChannelNavigationBar oldBar, NavigationBarStyle defaultStyle, JSONObject pageData)
    {
    	this(header, oldBar, defaultStyle, pageData, true);
    }
    
    /**
     * The defaults set first are overwritten by one of the two branches below, apart from pageData
     * and resVersion.
     */
    public ChannelNavigationBar(ChannelHeader header, ChannelNavigationBar oldBar, NavigationBarStyle defaultStyle, JSONObject pageData, boolean reload)
    {
    	this.titleBarStyle = NavigationBarStyle.DEFAULT;
        this.entryPage = false;
    	this.pageData = null;
        this.resVersion = -1;
    	
    	this.loaded = true;;
    	this.header = header;
    	// The header's context is later cast to ChannelBrowserActivity and Activity, so it must be
    	// one.
    	this.context = header.getContext();
    	
    	if (oldBar != null)
    	{
    		// keep old value except pageData or local local parameter
    		this.titleBarStyle = oldBar.titleBarStyle;
    		this.themeKey = oldBar.themeKey;
            // A bar that follows an older one starts as a non-entry page unless its page data sets
            // "entryPage".
            this.entryPage = false;
    	}
    	else
    	{
    		this.titleBarStyle = defaultStyle;
            this.themeKey = ((ChannelBrowserActivity) this.context).getThemeKey();
            this.entryPage = true;
    	}

    	// Runs last because button parsing in applyPage needs titleBarStyle and updateViews needs
    	// themeKey.
    	this.applyPage(pageData, reload);
	}

    public final void updatePage(JSONObject pageData)
    {
    	applyPage(pageData, true);
    }
    
	/**
	 * pageData must not be null, since its methods are called directly. Each field below changes
	 * only when its key is present and not null, so an update that omits a key keeps the earlier
	 * value.
	 */
	private void applyPage(JSONObject pageData, boolean reload)
	{
		this.loaded = true;
		
		if (this.pageData == null)
		{
			this.pageData = pageData;
		}
		else
		{
			// merge page data
			try {
				// mergeJson writes into the stored object in place. On a JSONException the keys
				// merged before the failure stay in it.
				this.pageData = mergeJson(this.pageData, pageData);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// Fields are read from the incoming object, not from the merged one.
		if (!pageData.isNull("pageURL"))
			this.pageUrl = pageData.optString("pageURL");
		
		if (!pageData.isNull("entryPage"))
			this.entryPage = pageData.optBoolean("entryPage", false);
		
		if (!pageData.isNull("tempStack"))
			this.tempStack = pageData.optBoolean("tempStack", false);
		
		if (!pageData.isNull("preventStackPop"))
			this.preventStackPop = pageData.optBoolean("preventStackPop", false);
		
		// Non-entry pages keep the style they inherited. The parsed label becomes the theme key
		// that updateViews uses to create resources.
		if (!pageData.isNull("titleBarType") && this.entryPage)
		{
			this.titleBarStyle = null;
			this.titleBarStyle = parseTitleBarStyle(pageData);
			this.themeKey = this.titleBarStyle.label;
		}

		if (!pageData.isNull("resVersion"))
			this.resVersion = pageData.optInt("resVersion", -1);
		
		// Unlike the keys above, pageKey is overwritten on every call and becomes "" when the key
		// is absent.
		this.pageKey = pageData.optString("pageKey");
		
        // 履歴保存の設定を適用
        if (!pageData.isNull("saveHistory") && !pageData.optBoolean("saveHistory"))
        {
            this.header.setBackActionState();
        }

		// A missing "left" or "right" object sets that button to null. updateViews then hides the
		// left button or shows the default right button. An existing button object is reused, so
		// load only overwrites the keys it is given.
		JSONObject titleBar = pageData.optJSONObject("titleBar");
		if (titleBar != null)
		{
			JSONObject jsonLeft = titleBar.optJSONObject("left");
			if (jsonLeft != null)
			{
				if (this.leftButton == null)
					this.leftButton = new TitleBarButton();
				
				this.leftButton.load(this.context, jsonLeft, this.titleBarStyle);
			}
			else
			{
				this.leftButton = null;
			}
			
			JSONObject jsonRight = titleBar.optJSONObject("right");
			if (jsonRight != null)
			{
				if (this.rightButton == null)
					this.rightButton = new TitleBarButton();
				
				this.rightButton.load(this.context, jsonRight, this.titleBarStyle);
			}
			else
			{
				this.rightButton = null;
			}
			
			JSONObject jsonTitle = titleBar.optJSONObject("center");
			if (jsonTitle != null)
			{
				if (!jsonTitle.isNull("text"))
					this.titleText = jsonTitle.optString("text");
				
				if (!jsonTitle.isNull("imgId"))
					this.titleImageId = jsonTitle.optString("imgId");
				
				if (!jsonTitle.isNull("clickable"))
					this.titleClickable = jsonTitle.optBoolean("clickable");
			}
		}
		
		if (reload)
		{
			updateViews(false);
		}
	}
	
	public final void markStale()
	{
		this.loaded = false;
	}

	/**
	 * Deep-merges input into result in place and returns result. A key that is absent or null in
	 * result takes input's value. Where both values are objects the merge recurses, and in every
	 * other case input wins. For example, result {"titleBar":{"left":{},"center":{"text":"A"}}}
	 * merged with {"titleBar":{"center":{"text":"B"}}} keeps left and changes center.text to "B".
	 */
	private JSONObject mergeJson(JSONObject result, JSONObject input) throws JSONException
	{
		Iterator<String> iter = input.keys();
		while (iter.hasNext())
		{
			String key = iter.next();
			
			if (result.isNull(key))
			{
        		// new value
            	result.put(key, input.get(key));
			}
			else
			{
        		final Object oldValue = result.opt(key);
        		if (oldValue instanceof JSONObject && input.optJSONObject(key) != null)
        		{
        			// merge child objects
        			result.put(key, mergeJson((JSONObject) oldValue, input.optJSONObject(key)));
        		}
        		else
        		{
        			result.put(key, input.get(key));
        		}
			}
		}
		
		return result;
	}
	
	public final String getPageKey()
	{
		return pageKey;
	}

	public final String getPageUrl()
	{
		return pageUrl;
	}
	
	/**
	 * Redraws from the current fields without forcing a contact update.
	 */
	public final void reload()
	{
		updateViews(false);
	}

	/**
	 * forceUpdate is passed to getContact. It is true only when called from a successful
	 * onDownloadFinished.
	 */
	private void updateViews(boolean forceUpdate)
	{
		ChannelBrowserActivity channelActivity = (ChannelBrowserActivity) context;
		
		NavigationBarResourcePackage res2 = channelActivity.getNavigationBarResource();
		NavigationBarResource resource = null;
		
        // A new package is created when the page gives a resVersion or the activity has none.
        // Otherwise the activity's package is reused and its resources are loaded if still
        // missing. If themeKey is empty here, res2 is left as it was and the header falls back to
        // the style.
        if (this.resVersion != -1 || res2 == null)
        {
        	if (StringUtils.isNotEmpty(themeKey))
        	{
	        	Contact c = channelActivity.getContact(forceUpdate);
	        	// Stay -1 and null when the activity returns no contact.
	        	int channelVersion = -1;
	        	String channelCode = null;
	        	if (c != null)
	        	{
	        		channelVersion = c.getVersion();
        			channelCode = c.getCode();
	        	}
	        	
            	res2 = channelActivity.createNavigationBarResource(this.themeKey, this.resVersion, channelCode);
            	// A download starts only when the page's version is newer than the contact's. For
            	// example, resVersion 5 with channelVersion 3 downloads, while resVersion 3, or no
            	// contact at all, refreshes. Both calls pass this as the callback.
            	if (channelVersion != -1 && this.resVersion > channelVersion)
            	{
            		// cached version check
            		res2.startDownload(this, true);
            	}
            	else
            	{
            		res2.refresh(this, true);
            	}
            }
        }
        else if (res2.getResources() == null)
        {
            res2.loadResources();
        }
        // resource may still be null when the package has not loaded yet. The style is then used
        // below.
        if (res2 != null)
        {
        	resource = res2.getResources();
        }
        
        if (resource != null)
        {
            this.header.setResource(resource);
        }
        else
        {
            // Text and outline color ids of 0 map to color 0, but the shadow color id is resolved
            // unchecked.
            this.header.setTextColorAndStyle(
            			this.titleBarStyle.textStyleRes,
            			this.titleBarStyle.textColorRes == 0 ? 0 : context.getResources().getColor(this.titleBarStyle.textColorRes),
            			this.titleBarStyle.textSize,
            			this.titleBarStyle.textBold,
            			context.getResources().getColor(this.titleBarStyle.shadowColorRes),
            			this.titleBarStyle.outlineColorRes == 0 ? 0 : context.getResources().getColor(this.titleBarStyle.outlineColorRes),
        			    this.titleBarStyle.shadowRadius,
        			    this.titleBarStyle.shadowEnabled);
            this.header.setBackground(this.titleBarStyle.backgroundRes);
            // A button's own image resource takes precedence over the style's button background.
            if (this.leftButton != null && this.leftButton.imageResId != 0)
            {
                this.header.setLeftButtonBg(this.leftButton.imageResId);
            }
            else
            {
            	// any button style can use.
                this.header.setLeftButtonBg(this.titleBarStyle.leftButtonBgRes);
            }
            
            if (this.rightButton != null && this.rightButton.imageResId != 0)
            {
                this.header.setRightButtonBg(this.rightButton.imageResId);
            }
            else
            {
                // The style has a single button background, and it serves the right button as
                // well.
                this.header.setRightButtonBg(this.titleBarStyle.leftButtonBgRes);
            }
        }
        this.header.setTitle(titleText);
        // A title image needs both an image id and a loaded resource.
        if (StringUtils.isNotEmpty(this.titleImageId) && resource != null)
        {
        	this.header.setTitleImage(resource.getDrawable(this.titleImageId));
        }
        if (this.entryPage)
        {
            if (this.leftButton != null)
            {
            	// With a loaded resource, the icon is looked up by name and the text label is used
            	// if no drawable matches. Without one, the resource-id icon is used, and the label
            	// only when there is no icon id.
            	if (resource != null && StringUtils.isNotEmpty(this.leftButton.iconName))
                {
            		final Drawable icon = resource.getDrawable(this.leftButton.iconName);
        			if (icon != null)
        			{
        				this.header.setLeftButtonIcon(icon);
        			}
        			else
        			{
        				header.setLeftButtonLabel(this.leftButton.text);
        			}
                }
                else
                {
            		if (this.leftButton.iconResId != 0)
            			this.header.setLeftButtonIcon(this.leftButton.iconResId);
            		
            		if (this.leftButton.iconResId == 0 && StringUtils.isNotEmpty(this.leftButton.text))
            		{
        				this.header.setLeftButtonLabel(this.leftButton.text);
            		}
                }
            	
            	this.header.setLeftButtonEnabled(this.leftButton.enabled);
        		this.header.setLeftButtonVisibility(this.leftButton.visible);
        		// The listener is attached only when the button is enabled, so clicks on a
        		// disabled button do nothing.
        		this.header.setLeftButtonOnClickListener(this.leftButton.enabled ? this : null);
            }
            else
            {
            	this.header.setLeftButtonVisibility(false);
            }
        }
        else
        {
        	this.header.setLeftButtonVisibility(false);
        }
        
        // The title listener follows titleClickable on every page, entry page or not.
        this.header.setTitleOnClickListener(titleClickable ? this : null);

        // Unlike the left button, the right button is configured on every page.
        if (this.rightButton != null)
        {
        	if (resource != null && StringUtils.isNotEmpty(this.rightButton.iconName))
            {
        		final Drawable icon = resource.getDrawable(this.rightButton.iconName);
    			if (icon != null)
    			{
    				this.header.setRightButtonIcon(icon);
    			}
    			else if (rightButton != null)
    			{
    				this.header.setRightButtonLabel(this.rightButton.text);
    			}
            }
            else
            {
            	if (this.rightButton.iconResId != 0)
            		this.header.setRightButtonIcon(this.rightButton.iconResId);
        		
        		if (this.rightButton.iconResId == 0 && StringUtils.isNotEmpty(this.rightButton.text))
        		{
    				this.header.setRightButtonLabel(this.rightButton.text);
        		}
            }
        	
        	this.header.setRightButtonEnabled(this.rightButton.enabled);
			this.header.setRightButtonVisibility(this.rightButton.visible);
			this.header.setRightButtonOnClickListener(this.rightButton.enabled ? this : null);
        }
        else
        {
        	// default button (close)
        	this.header.setRightButtonLabel(2131165802);
			// With no right button, a click goes to the branch of onClick that dispatches CLOSE
			// and finishes the activity.
			this.header.setRightButtonVisibility(true);
			this.header.setRightButtonOnClickListener(this);
			this.header.setRightButtonEnabled(true);
        }
    }

	/**
	 * Returns "" when the key is absent.
	 */
	public static final String parsePageKey(JSONObject pageData)
	{
        return pageData.optString("pageKey");
	}
	
	/**
	 * Returns null when "titleBarType" is missing, null, or neither a String nor a JSONArray.
	 * Every other branch returns the single DEFAULT constant. The label written here stays on that
	 * constant, so every holder of NavigationBarStyle.DEFAULT sees it. For example, ["navi2","x"]
	 * sets label "navi2", while an empty array leaves the label unchanged.
	 */
	private static NavigationBarStyle parseTitleBarStyle(JSONObject pageData)
	{
		NavigationBarStyle titleBarStyle = null;
		
        if (!pageData.isNull("titleBarType"))
        {
            final Object typeObj = pageData.opt("titleBarType");
            if (typeObj instanceof JSONArray)
            {
                JSONArray unionList = (JSONArray) typeObj;
                if (unionList.length() > 0)
                {
                    String newType = unionList.optString(0);
            		titleBarStyle = NavigationBarStyle.getDefault();
                    titleBarStyle.label = newType;
                }
                else
                {
                	// use default style
            		titleBarStyle = NavigationBarStyle.getDefault();
                }
            }
            else if (typeObj instanceof String)
            {
                String newType = (String) typeObj;
        		titleBarStyle = NavigationBarStyle.getDefault();
                titleBarStyle.label = newType;
            }
        }
        
        return titleBarStyle;
	}
	
	/**
	 * Calls parseTitleBarStyle, so it sets the DEFAULT label in the same way.
	 */
	public static final String parseTitleBarType(JSONObject pageData)
	{
		NavigationBarStyle style = parseTitleBarStyle(pageData);
		return style != null ? style.label : null;
	}
	
	private LineTitleBar getTitleBar()
	{
		return ((ChannelBrowserActivity) context).getLineTitleBar();
	}
	
	@Override
	public final void onClick(View view)
	{
		// Left clicks send LBUTTON only when the left button exists and is enabled.
		if (view.getId() == R.id.header_left_button_layout)
		{
	    	if (this.leftButton != null && this.leftButton.enabled)
			{
	    		if (this.leftButton != null)
	    		{
	    			if (this.leftButton.enabled)
	    			{
	    				getTitleBar().dispatchEvent("LBUTTON");
	    			}
	    		}
	    		else
	    		{
	    			// default back button action
	    			getTitleBar().dispatchEvent("BACK");
	    			if (this.header.popEntry() == null)
	    			{
		    			((Activity) context).finish();
		    		}
	    		}
			}
		}
		else if (view.getId() == R.id.header_right_button_layout)
		{
			// A disabled right button ignores clicks. Without a right button, CLOSE is dispatched
			// and the activity finishes.
			if (this.rightButton != null)
    		{
				if (this.rightButton.enabled)
    			{
					getTitleBar().dispatchEvent("RBUTTON");
    			}
    		}
    		else
    		{
    			getTitleBar().dispatchEvent("CLOSE");
    			((Activity) context).finish();
    		}
		}
		else if (view.getId() == R.id.header_title || view.getId() == R.id.title_icon)
		{
			if (this.titleClickable)
			{
				getTitleBar().dispatchEvent("TITLE");
			}
		}
	}
	
	/**
	 * Entry pages return false without dispatching. Other pages return whatever dispatching BACK
	 * returns.
	 */
	public final boolean handleBack()
	{
		return !this.entryPage ? getTitleBar().dispatchEvent("BACK") : false;
	}
	
	public final boolean isEntryPage()
	{
		return entryPage;
	}
	
	public final boolean isTempStack()
	{
		return tempStack;
	}
	
	public final boolean isPreventStackPop()
	{
		return preventStackPop;
	}
	
	public final boolean isLoaded()
	{
		return loaded;
	}
	
	public final JSONObject getPageData()
	{
		return pageData;
	}

	@Override
	public final void onDownloadFinished(boolean success)
	{
		// After a failed download the current views stay as they are. A success redraws with a
		// forced contact update.
		if (success)
		{
			updateViews(success);
		}
	}
}
