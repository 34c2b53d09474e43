/*
 * Controls the account list screen. The constructor sizes rows and the empty-state add button from
 * the screen width, makes a main-looper Handler that calls back into this object, and requests the
 * account list through an AccountListForwarder. Each result comes back as message 0, which
 * handleMessage binds to the adapter before swapping the list and the empty view with cached
 * fades. release() drops the views, adapter, activity and handler, after which the forwarder
 * closes cursors instead of posting them.
 */
package com.linecorp.lineat.android.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.linecorp.lineat.android.R;

import unnamed.AccountCursor;
import unnamed.AppContext;
import unnamed.DisplayUtils;
import unnamed.LineAtTaskListener;

/**
 * アカウント一覧表示の表示をコントロールするクラス<br>
 *
 */
final class AccountListController implements Handler.Callback {

    private LineAtAccountListActivity activity;
    /**
     * Bound to the main looper, so results from any thread reach handleMessage on the UI thread.
     * It is null after release() or when the activity was null, and AccountListForwarder and
     * ReloadCallback check for that.
     */
    Handler handler;
    ListView accountListView;
    private View emptyView;
    /**
     * Both fades are loaded on first use by loadAnimation and then reused. Each stays null while
     * its resource fails to load, so the load is tried again on the next call.
     */
    Animation fadeInAnimation;
    Animation fadeOutAnimation;
    AccountListAdapter adapter;
    /**
     * Read by ReloadCallback and LoadResultRunnable, which report nothing while it is null.
     */
    AccountLoadListener listener;
    private LineAtTaskListener accountCallback = new AccountListForwarder(this);

    private int contentWidth;
    private int listHeight;

    /**
     * コンストラクタ。<br>
     *
     * 以下の処理を順番に実行する
     * <ol>
     * <li>アカウント一覧（サムネイル、名前）の表示処理に必要な{@link Handler}の作成</li>
     * <li>アカウント一覧及びアカウント追加画面の表示用View取得</li>
     * <li>アカウント追加画面のレイアウトを一覧画面とあわせる</li>
     * <li>{@link LineAtTaskListener}の登録</li>
     * </ol>
     *
     * @param activity 対象の{@link LineAtAccountListActivity}
     */
    public AccountListController(LineAtAccountListActivity activity) {
        this.activity = activity;
        // With a null activity every field stays null and nothing is requested, so later calls
        // must tolerate a null handler and adapter.
        if (this.activity != null) {
            handler = new Handler(Looper.getMainLooper(), this);

            Context context = this.activity;
            // Worked example with made-up sizes: a 1080px screen, a 30px side dimension counted
            // twice and a 20px gap give (1080 - 60 - 20) >>> 1 = 500 for contentWidth. Then
            // imageSize = 500 * 148 / 168 = 440 after integer division, and a 16px margin makes
            // listHeight 456.
            Resources res = context.getResources();
            // 画面幅から両脇のpaddingとitem間隔を引いた半分を1列の幅とする
            contentWidth = (DisplayUtils.getScreenWidth(context)
                    - (res.getDimensionPixelOffset(2131361894) * 2)
                    - res.getDimensionPixelOffset(2131361891))
                    >>> 1;
            int margin = res.getDimensionPixelSize(2131361890);
            // 幅から148:168の比率で画像サイズを求める
            int imageSize = (contentWidth * 148) / 168;
            listHeight = res.getDimensionPixelSize(2131361892);

            // 高さは画像サイズ + margin
            listHeight = imageSize + margin;
            accountListView = (ListView) this.activity.findViewById(R.id.account_list_view);
            // The adapter exists only when the list view is found, so setSelectionListener and the
            // binding in handleMessage quietly do nothing otherwise.
            if (accountListView != null) {
                adapter = new AccountListAdapter(this.activity, accountListView, listHeight);
                accountListView.setAdapter(adapter);
            }
            emptyView = this.activity.findViewById(R.id.account_empty);
            if (emptyView != null) {
                View addButton = emptyView.findViewById(R.id.account_add_account);
                ViewGroup.LayoutParams layoutParams = addButton.getLayoutParams();
                if (layoutParams != null) {
                	layoutParams.width = contentWidth;
                    layoutParams.height = listHeight;
                    addButton.setLayoutParams(layoutParams);
                }
            }
            // The list is requested last, after the views and adapter exist. The result is queued
            // through the handler, so it is bound on a later main-thread turn.
            registerCallback();
        }
    }

    /**
     * 処理終了時にインスタンス保持しているViewを解放する。
     */

    final void release() {
        if (accountListView != null) {
            accountListView.setAdapter(null);
            accountListView = null;
        }
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        emptyView = null;
        fadeInAnimation = null;
        fadeOutAnimation = null;
        this.activity = null;
        // With the handler null, AccountListForwarder closes later cursors itself and
        // ReloadCallback stops posting. A message already queued still reaches handleMessage,
        // which tolerates every nulled field and still closes its cursor.
        handler = null;
    }

    /**
     * {@link LineAtTaskListener accountCallback}を渡してアカウント一覧を要求する
     */
    final void registerCallback() {
        // Each call hands the same forwarder to the account list again; ReloadCallback calls this
        // to refresh the list after an operation.
        AppContext.getAccountService().getAccountList().addListener(accountCallback);
    }

    /**
     * アカウント選択リスナーを設定する
     *
     * @param listener 対象のListener
     */
    final void setSelectionListener(AccountSelectListener listener) {
        // A listener set while the adapter is null is dropped, not kept for later.
        if (adapter != null) {
            adapter.listener = listener;
        }
    }

    /**
     * 引数{@link View}にアニメーション付きで表示・非表示を適用する。<br>
     *
     * アニメーションの設定は{@link #loadAnimation(int)}で取得する。
     *
     * @param targetView 対象となる引数
     * @param visibility {@link View}の表示・非表示指定値。
     * <ul>
     *  <li>{@link View#VISIBLE}の場合はフェードインを適用</li>
     *  <li>{@link View#GONE}またはINVISIBLEの場合はフェードアウトを適用</li>
     * </ul>
     */
    private void setVisibilityAnimated(View targetView, int visibility) {
        // Nothing happens when the view is null or already in the requested state, so a repeated
        // result does not replay a fade.
        if (targetView != null && targetView.getVisibility() != visibility) {
            Animation animation = loadAnimation(visibility);
            if (animation != null) {
                targetView.startAnimation(animation);
            }
            targetView.setVisibility(visibility);
        }
    }

    /**
     * 表示・非表示に応じたアニメーションを取得する。
     *
     * @param visibility {@link View}の表示・非表示指定値
     * @return フェードインまたはフェードアウトのアニメーション。取得できない場合はnull
     */
    private Animation loadAnimation(int visibility) {
        if (this.activity == null)
            return null;

        Animation ret;
        if (visibility == View.VISIBLE) {
            if (fadeInAnimation == null) {
                try {
                    fadeInAnimation =
                        AnimationUtils.loadAnimation(this.activity, 2130968584);
                } catch (Resources.NotFoundException e) {
                    // ignore
                }
            }
            ret = fadeInAnimation;
        } else {
            if (fadeOutAnimation == null) {
                try {
                    fadeOutAnimation = AnimationUtils.loadAnimation(this.activity, 2130968585);
                } catch (Resources.NotFoundException e) {
                    // ignore
                }
            }
            ret = fadeOutAnimation;
        }
        return ret;
    }

    /**
     * メッセージの振り分け処理。<br>
     *
     * <ul>
     * <li>what=0：{@link Message#obj}に{@link AccountCursor}が
     * 設定されている場合、{@link ListView}にバインドし、View表示用のAnimationを設定する</li>
     *</ul>
     *
     * @param msg 引数
     * @return 処理した場合はtrue
     */
    @Override
    public final boolean handleMessage(Message msg)
    {
        boolean handled = true;
        switch (msg.what) {
            case 0:
                if (activity != null) {
                    activity.scheduleHideLoading( true );
                }

                if (msg.obj != null && msg.obj instanceof AccountCursor)
                {
                    AccountCursor accountCursor = (AccountCursor)msg.obj;

                    if (adapter != null) {
                        adapter.bindCursor(accountCursor);
                    }
                    if (accountCursor != null && accountCursor.getCount() > 0) {
                        // アカウントが存在する場合
                        setVisibilityAnimated(accountListView, View.VISIBLE);
                        setVisibilityAnimated(emptyView, View.GONE);
                    } else {
                        // アカウントが存在しない場合
                        setVisibilityAnimated(accountListView, View.GONE);
                        setVisibilityAnimated(emptyView, View.VISIBLE);
                    }
                    if (accountCursor != null) {
                        // The cursor is closed in every case once it reaches here, after binding
                        // and the visibility switch.
                        accountCursor.close();
                    }
                }
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
