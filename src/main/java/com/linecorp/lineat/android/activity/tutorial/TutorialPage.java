/*
 * Each constant pairs a title and a description string resource with the fragment class that shows
 * them. Declaration order is page order: the adapter and listener index values() by pager
 * position, and the activity uses values().length as the page count. Strings are resolved through
 * the application context on every call, and constants travel to fragments as Serializable bundle
 * arguments.
 */
package com.linecorp.lineat.android.activity.tutorial;

import jp.quatenex.line.android.common.ApplicationHolder;

/**
 * LINE@のチュートリアルのページ数・各種ページの情報を格納するEnum。LineAtTutorialActivities用のUI部分はこの情報を基に生成されます。
 */
public enum TutorialPage
{
    /**
     * Positions 0 to 4; only the first page uses the image fragment and only the last uses the
     * button fragment.
     */
    WELCOME(2131167417, 2131167416, TutorialImagePageFragment.class),
    ADD_FRIENDS(2131167408, 2131167407, TutorialPageFragment.class),
    ONE_ON_ONE_CHAT(2131167412, 2131167411, TutorialPageFragment.class),
    BROADCAST_MESSAGE(2131167410, 2131167409, TutorialPageFragment.class),
    HOME_POSTING(2131167414, 2131167413, TutorialButtonPageFragment.class);

    final private int titleResId;
    final private int descriptionResId;
    /**
     * Must name a TutorialPageFragment subclass with a no-argument constructor, because the
     * adapter instantiates it by name and casts the result.
     */
    final private Class fragmentClass;

    /**
     * コンストラクタ
     *
     * @param titleResId ページのタイトル表示用の文字
     * @param descriptionResId ページの説明テキスト
     * @param fragmentClass チュートリアルページ用のFragment
     */
    TutorialPage(final int titleResId, final int descriptionResId, final Class fragmentClass)
    {
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
        this.fragmentClass = fragmentClass;
    }

    /**
     * このページのタイトルを文字列で返します。
     */
    public final String getTitle()
    {
        return ApplicationHolder.getApplication().getString(titleResId);
    }

    /**
     * このページの説明を文字列で返します。
     */
    public final String getDescription()
    {
        return ApplicationHolder.getApplication().getString(descriptionResId);
    }

    /**
     * このページに対応するFragmentクラスを返します。
     */
    public final Class getFragmentClass()
    {
        return fragmentClass;
    }

    @Override
    public final String toString()
    {
        // Returns the localized title, so code that needs a stable key should use name() instead.
        return getTitle();
    }
}
