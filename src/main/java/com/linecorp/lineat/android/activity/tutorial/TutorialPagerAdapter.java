/*
 * Creates each page fragment the first time its position is requested, using the TutorialPage at
 * that position in values() and passing the page as the "page_ui_info" argument, then caches it in
 * a fixed array. getCount returns the array length, so the page count is fixed at five and must
 * match the enum.
 */
package com.linecorp.lineat.android.activity.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * LINE＠チュートリアルのページを維持/管理するアダプタクラス。ViewPagerにセットして使用します。
 */
final class TutorialPagerAdapter extends FragmentPagerAdapter
{
    /**
     * 関連付けられたLINE＠チュートリアルのActivity
     */
    final LineAtTutorialActivity activity;

    /**
     * 管理しているFragment
     */
    private TutorialPageFragment[] fragments = new TutorialPageFragment[5];

    /**
     * コンストラクタ
     */
    public TutorialPagerAdapter(final LineAtTutorialActivity tutorialActivity, final FragmentManager o)
    {
        super(o);
        activity = tutorialActivity;
    }

    /**
     * 指定された位置のタブページに対応するfragmentを生成して返すメソッド。fragmentが未作成の場合は生成します。
     *
     * @param position 返却するfragmentのタブ上の位置
     * @return タブに対応するfragment
     */
    @Override
    public final Fragment getItem(final int position)
    {
        if (fragments[position] == null) {
            // 位置からタブページのUI情報を取り出す
            final TutorialPage page = TutorialPage.values()[position];
            // Fragmentを作成し、タブページ情報をArgumentsとして提供する
            final TutorialPageFragment fragment = (TutorialPageFragment) Fragment.instantiate(activity,
                    page.getFragmentClass().getName());
            final Bundle bundle = new Bundle();
            bundle.putSerializable("page_ui_info", page);
            fragment.setArguments(bundle);
            fragments[position] = fragment;
        }

        return fragments[position];
    }

    /**
     * クラスが保持するタブページ数を返すメソッド。
     *
     * @return タブページ数
     */
    @Override
    public final int getCount()
    {
        // Returns the fixed array length of 5, not the enum's size.
        return fragments.length;
    }
}
