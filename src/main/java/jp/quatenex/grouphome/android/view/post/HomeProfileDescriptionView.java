/*
 * A group profile description row. bind keeps the GroupInfo and shows its profile description, or
 * a no-input string when that is blank. Tapping the row opens the profile URL: first through the
 * app URL scheme service, then as a plain ACTION_VIEW intent when the scheme service does not
 * handle it. bind must run before a click, since onClick reads the stored groupInfo.
 */
package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.myhome.android.model2.GroupInfo;
import unnamed.AppContext;
import unnamed.DisplayUtils;
import unnamed.PostViewHelper;
import unnamed.StringUtils;

/**
 * Has description profileContainer
 * 
 *
 */
public class HomeProfileDescriptionView extends FrameLayout implements View.OnClickListener {
	/**
	 * Fixed row height computed once at class load: 55.33dp of content plus the shared post top
	 * and bottom paddings.
	 */
	public static final int defaultHeight = DisplayUtils.dpToPx(55.33f) 
		+ PostViewHelper.paddingTop + PostViewHelper.paddingBottom;
	final View contentView;
	final TextView descriptionText;
	GroupInfo groupInfo;

	public HomeProfileDescriptionView(Context context) {
		super(context);

		inflate(context, R.layout.ghome_profile_post, this);
		setOnClickListener(this);
		contentView = findViewById(R.id.profile_container);
		descriptionText = (TextView) findViewById(R.id.profile_text);
		
		ThemeManager.applyViewType(this,ThemeKey.MYHOME_COVER);

		int hpadding = PostViewHelper.paddingLeft;
		int vpadding = PostViewHelper.paddingTop;
		// Uses the shared post paddings on all four sides.
		setPadding(hpadding, vpadding, PostViewHelper.paddingRight, PostViewHelper.paddingBottom);
	}

	public final void bind(GroupInfo groupInfo) {
		this.groupInfo = groupInfo;

		// The description is shown when it is not blank; otherwise the no-input string is shown.
		String message = (StringUtils.isNotBlank(groupInfo.officialHome.profileDesc))
			? groupInfo.officialHome.profileDesc
			: getContext().getString(R.string.group_profile_noinput);

		descriptionText.setText(message);
	}

	@Override
	public void onClick(View v) {
		// Nothing happens when linkUrl is empty.
		if(StringUtils.isNotEmpty(groupInfo.officialHome.profileUrl)){
			String url = groupInfo.officialHome.profileUrl;
			UrlSchemeInfo info = AppContext.getUrlSchemeService().parseUrl(url);
			// True means the URL still has to be opened by the fallback intent.
			boolean urlopenCheck = true;
			if(info != null){
				// If the scheme service parses the URL and opens it, the fallback is skipped; a
				// null parse or a false open leaves the fallback active.
				urlopenCheck = !AppContext.getUrlSchemeService().open(getContext(), info);
			}
			if(urlopenCheck){
				Uri uri = Uri.parse(groupInfo.officialHome.profileUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// Falls back to a generic view intent built from the raw profile URL.
				v.getContext().startActivity(intent);
			}

		}		
	}	
}
