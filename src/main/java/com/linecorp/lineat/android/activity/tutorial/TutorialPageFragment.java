/*
 * Builds a tutorial page in two steps: onCreateView calls the overridable createContentView for
 * the layout, then looks up the container, title, description and action views by id and fills the
 * title and description from the TutorialPage in the arguments. Subclasses replace the layout
 * through createContentView and add their own views to setContentAlpha. The view fields stay null
 * until onCreateView runs.
 */
package com.linecorp.lineat.android.activity.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.quatenex.line.android.util.text.TextViewUtils;

/**
 * LINE＠チュートリアルのタブ部分を構成するUIを表すFragment。各タブ内にViewPager経由で1つ表示されます。
 */
public class TutorialPageFragment extends Fragment
{
    /**
     * 背景、枠など全体のViewのルート
     */
    protected View container;

    protected TextView titleView;
    protected TextView descriptionView;
    protected TextView actionView;

    /**
     * レイアウトのロード
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // Content Viewの作成
        final View rootView = createContentView(inflater, container);

        // Content Viewの準備
        this.container = rootView.findViewById(2131626400);
        // A missing id leaves the field null; setContentAlpha checks for that, while the text
        // setup below does not.
        titleView = (TextView) rootView.findViewById(2131626401);
        descriptionView = (TextView) rootView.findViewById(2131626402);
        actionView = (TextView) rootView.findViewById(2131626403);

        // Content Viewにタイトル/説明をセット
        final Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("page_ui_info")) {
            // TutorialPagerAdapter stores the page under this key.
            final TutorialPage page = (TutorialPage) arguments.getSerializable("page_ui_info");
            TextViewUtils.setTextWithDelayedEllipsis(titleView, page.getTitle());
            descriptionView.setText(page.getDescription());
        }
        return rootView;
    }

    /**
     * コンテンツの透明度を変更するメソッド。各種Viewのテキスト色を変更します。
     */
    public void setContentAlpha(final int alpha)
    {
        if (titleView != null) {
            titleView.setTextColor(titleView.getTextColors().withAlpha(alpha));
        }
        if (descriptionView != null) {
            descriptionView.setTextColor(descriptionView.getTextColors().withAlpha(alpha));
        }
    }

    /**
     * 当Fragmentに表示するコンテントViewを生成します。
     *
     * @param inflater インフレータ
     * @param container コンテント／ルートとなるViewGroup
     * @return このFragmentに表示するView
     */
    protected View createContentView(LayoutInflater inflater, ViewGroup container)
    {
        // Not attached to the container, since the fragment framework adds the returned view
        // itself.
        return inflater.inflate(2130903656, container, false);
    }
}
