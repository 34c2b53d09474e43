/*
 * Hosts the tutorial: a ViewPager of page fragments, a page indicator, and a TransitionImageView
 * that animates icons between pages. onCreate builds five transition sets from one shared icon
 * map, chains each to the previous page's set as its parent, and stores them in page order.
 * TutorialPageChangeListener reads the package-private fields directly, indexing transitionSets by
 * pager position and driving fragment alpha, the indicator and transition progress. The static
 * lastPage keeps the current page for the next onCreate, and onBackPressed resets it to 0.
 */
package com.linecorp.lineat.android.activity.tutorial;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.linecorp.lineat.android.activity.tutorial.transition.DrawableResource;
import com.linecorp.lineat.android.activity.tutorial.transition.TransitionImageView;
import com.linecorp.lineat.android.activity.tutorial.transition.TransitionSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.quatenex.line.android.common.CommonBaseFragmentActivity;

import unnamed.HomeFrameTransitions;
import unnamed.LineIconTransitions;
import unnamed.MainScreenTransitions;
import unnamed.MainUserTransitions;
import unnamed.SubUserTransitions;

public class LineAtTutorialActivity extends CommonBaseFragmentActivity
{
    /**
     * ViewPagerとViewPagerAdapter
     */
    private ViewPager viewPager;
    /**
     * Package-private so the page change listener can fetch fragments by position to fade them.
     */
    FragmentPagerAdapter pagerAdapter;

    /**
     * ViewPagerのリスナー
     */
    private TutorialPageChangeListener pageChangeListener;

    /**
     * Tutorialページのトランジション表示用ImageView
     */
    TransitionImageView transitionImageView;

    /**
     * ページを表すインジケータ
     */
    TutorialPageIndicator pageIndicator;

    /**
     * 各ページ遷移のパターンを格納するリスト
     */
    List<TransitionSet> transitionSets = new ArrayList<TransitionSet>(5);

    /**
     * Static, so it outlives each activity instance in the process; written by the listener's
     * onPageSelected and read here to reopen on the same page.
     */
    static int lastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must run before the findViewById calls below, which would otherwise return null.
        setContentView(2130903045);

        // 各種Viewの準備
        transitionImageView = (TransitionImageView) findViewById(2131624040);
        pageIndicator = (TutorialPageIndicator) findViewById(2131624041);
        viewPager = (ViewPager) findViewById(2131624039);

        // ViewPagerAdapter/Listenerの準備
        pagerAdapter = new TutorialPagerAdapter(this, getSupportFragmentManager());
        pageChangeListener = new TutorialPageChangeListener(this);

        // トランジションセットを作成しリストに追加
        final Map<String, DrawableResource> transitionViewMap = TransitionIcon.createTransitionViewMap();
        TransitionSet lineAtIconTransitions = new LineIconTransitions(transitionViewMap);
        TransitionSet mainUserTransitions = new MainUserTransitions(transitionViewMap);
        TransitionSet mainScreenTransitions = new MainScreenTransitions(transitionViewMap);
        TransitionSet subUserTransitions = new SubUserTransitions(transitionViewMap);
        TransitionSet homeFrameTransitions = new HomeFrameTransitions(transitionViewMap);

        // 各トランジションセットを連結。前のページのセットを親として設定する。
        mainUserTransitions.setParent(lineAtIconTransitions);
        mainScreenTransitions.setParent(mainUserTransitions);
        subUserTransitions.setParent(mainScreenTransitions);
        homeFrameTransitions.setParent(subUserTransitions);

        // Added in page order because the listener uses transitionSets.get(position); the five
        // entries must line up with the five TutorialPage constants.
        transitionSets.add(lineAtIconTransitions);
        transitionSets.add(mainUserTransitions);
        transitionSets.add(mainScreenTransitions);
        transitionSets.add(subUserTransitions);
        transitionSets.add(homeFrameTransitions);

        // ページ数を設定
        pageIndicator.setPageCount(TutorialPage.values().length);
        pageIndicator.setCurrentPage(lastPage);

        // ViewPagerに各種を登録
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(lastPage);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Reset after the back press, so the next tutorial launch starts from page 0.
        lastPage = 0;
    }
}
