/*
 * Drives a buddy-detail screen and leaves loading, request building and reloading to subclasses.
 * start marks the presenter active and calls loadContent. startRequest runs the subclass Single on
 * the background scheduler and hands the Contact or the error to handler objects on the main
 * scheduler. Public static accessors let outside code set buddyDetail, keyword, reloader and
 * requesting. attachChannelListener either registers with the channel registry or falls back to a
 * keyword fetch through the task dispatcher, the same fetch a rejected URL triggers.
 */
package jp.quatenex.line.android.activity.addfriend;

import android.os.Handler;

import jp.quatenex.line.android.activity.channel.ChannelListener;
import jp.quatenex.line.android.activity.channel.ChannelListenerRegistry;

import unnamed.AppSchedulers;
import unnamed.BuddyCategory;
import unnamed.BuddyInfo;
import unnamed.BuddySearchRequest;
import unnamed.Contact;
import unnamed.ContactRepository;
import unnamed.Profile;
import unnamed.TaskDispatcher;
import io.reactivex.Single;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.rxkotlin.SubscribersKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public abstract class BuddyDetailPresenter implements ChannelListener {
    public static final BuddyDetailPresenterCompanion Companion = new BuddyDetailPresenterCompanion((byte) 0);
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BuddyDetailPresenter.class), "buddyDetailProxy",
            "getBuddyDetailProxy()Ljp/quatenex/line/android/activity/addfriend/BuddyDetailProxy;"))};
    /**
     * Set when startRequest launches a request and cleared only by resetRequesting; subclasses
     * read it through isRequesting.
     */
    private boolean requesting;
    private boolean active;
    /**
     * Holds the latest startRequest subscription; it is disposed before the next one replaces it.
     */
    private Disposable subscription;
    /**
     * Written through setKeyword and reused by loadDetail and updateKeyword.
     */
    private String keyword;
    /**
     * Read by attachChannelListener: when it is null, the channel path is skipped and loadDetail
     * runs.
     */
    private Profile profile;
    private BuddyInfo buddyDetail;
    private final AddFriendScreen view;
    /**
     * Starts as UnitSupplier.INSTANCE until setReloader swaps it; reload runs whatever is stored.
     */
    private Function0<Unit> reloader;
    private final Lazy buddyDetailProxy$delegate;
    /**
     * The no-argument Handler binds to the looper of the constructing thread; it is passed to
     * ContactFetchSubscriber.
     */
    private final Handler handler;

    /**
     * Any rejected URL, whatever its value, triggers a fresh fetch by the stored keyword.
     */
    @Override
    public final void onUrlRejected(String str) {
        loadDetail();
    }

    public BuddyDetailPresenter(AddFriendScreen addFriendScreen) {
        this.view = addFriendScreen;
        this.reloader = (Function0) UnitSupplier.INSTANCE;
        this.buddyDetailProxy$delegate = LazyKt.lazy((Function0) AddFriendSearchFactory.INSTANCE);
        this.handler = new Handler();
    }

    /**
     * resetRequesting only clears the flag and leaves the spinner showing.
     */
    public static final void resetRequesting(BuddyDetailPresenter presenter) {
        presenter.requesting = false;
    }

    public static final void setBuddyDetail(BuddyDetailPresenter presenter, BuddyInfo buddyDetail) {
        presenter.buddyDetail = buddyDetail;
    }

    public static final void setReloader(BuddyDetailPresenter presenter, Function0 reloader) {
        presenter.reloader = reloader;
    }

    public static final void accessApplyKeyword(BuddyDetailPresenter presenter, String str) {
        presenter.applyKeyword(str);
    }

    public static final AddFriendScreen viewOf(BuddyDetailPresenter presenter) {
        return presenter.view;
    }

    public static final void setKeyword(BuddyDetailPresenter presenter, String keyword) {
        presenter.keyword = keyword;
    }

    /**
     * Hides the spinner and then shows the error view; the requesting flag is left as it is.
     */
    public static final void showRequestError(BuddyDetailPresenter presenter) {
        presenter.view.hideSpinner();
        presenter.view.showErrorView();
    }

    /**
     * Clears the current detail first, so a failing search leaves no stale buddy; the keyword also
     * goes into the callback.
     */
    public static final void searchBuddy(BuddyDetailPresenter presenter, String str) {
        presenter.buddyDetail = null;
        presenter.view.showSearchProgress();
        ContactRepository.getInstance().search(str, new KeywordSearchCallback(presenter, str));
    }

    public static final BuddyDetailProxy buddyDetailProxyOf(BuddyDetailPresenter presenter) {
        return (BuddyDetailProxy) presenter.buddyDetailProxy$delegate.getValue();
    }

    public static final AddFriendCallback createDetailCallback(BuddyDetailPresenter presenter) {
        return new PresenterCallback(presenter);
    }

    /**
     * A null detail passes a null code to fromCode. Only BuddyCategory.LINE_AT opens
     * showLineAtDetail, and every other category shows the plain buddy detail.
     */
    public static final void showBuddyScreen(BuddyDetailPresenter presenter) {
        BuddyInfo buddyInfo = presenter.buddyDetail;
        if (Intrinsics.areEqual(BuddyCategory.fromCode(buddyInfo != null ? buddyInfo.category : null), BuddyCategory.LINE_AT)) {
            presenter.view.showLineAtDetail();
        } else {
            presenter.view.showBuddyDetail();
        }
    }

    protected final boolean isRequesting() {
        return this.requesting;
    }

    protected final boolean isActive() {
        return this.active;
    }

    public final void start() {
        this.active = true;
        loadContent();
    }

    public final void search(String str) {
        applyKeyword(str);
    }

    public final void reload() {
        this.reloader.invoke();
    }

    public final void resumeView() {
        this.view.refresh();
    }

    public abstract void loadContent();

    public final void onRetry() {
        reloadContent();
    }

    public final void onRefresh() {
        reloadContent();
    }

    /**
     * A null profile or a null detail leaves the Boolean null, so the equality check fails and
     * loadDetail runs. For example, an available profile whose detail has channelEnabled false
     * also leads to loadDetail.
     */
    public final void attachChannelListener() {
        Boolean bool;
        Boolean bool2 = null;
        Profile profile2 = this.profile;
        if (profile2 != null) {
            bool = Boolean.valueOf(profile2.isAvailable());
        } else {
            bool = null;
        }
        if (Intrinsics.areEqual(bool, Boolean.valueOf(true))) {
            BuddyInfo buddyInfo = this.buddyDetail;
            if (buddyInfo != null) {
                bool2 = Boolean.valueOf(buddyInfo.channelEnabled);
            }
            if (Intrinsics.areEqual(bool2, Boolean.valueOf(true))) {
                // The registry keeps only a weak reference, and calling this path again adds a
                // second entry.
                ChannelListenerRegistry.getInstance().addListener(this);
                BuddyInfo buddyInfo2 = this.buddyDetail;
                if (buddyInfo2 != null) {
                    this.view.setContent(buddyInfo2.messageOpenPossibility, buddyInfo2.profile);
                }
                return;
            }
        }
        loadDetail();
    }

    /**
     * Unlike applyKeyword, a null keyword leaves the view as it is rather than hiding the field.
     */
    public final void updateKeyword() {
        String str = this.keyword;
        if (str != null) {
            this.view.showKeyword(str);
        }
    }

    /**
     * createRequest runs before requesting is set. If it throws, requesting stays false and no
     * spinner appears. A request still running is disposed, and the new subscription replaces it
     * in the subscription field.
     */
    protected final void startRequest() {
        this.view.clearError();
        Single<Contact> createRequest = createRequest();
        this.requesting = true;
        this.view.showSpinner();
        if (this.subscription != null) {
            this.subscription.dispose();
        }
        // subscribe on the background scheduler, deliver results on the main scheduler
        Scheduler backgroundScheduler = AppSchedulers.background();
        ObjectHelper.requireNonNull(backgroundScheduler, "scheduler is null");
        Single subscribeOn = RxJavaPlugins.onAssembly(new SingleSubscribeOn(createRequest, backgroundScheduler));
        Scheduler mainScheduler = AppSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        // subscribeBy takes onError before onSuccess, so FailureHandler gets errors and
        // ContactSearchHandler gets the Contact.
        this.subscription = SubscribersKt.subscribeBy(RxJavaPlugins.onAssembly(new SingleObserveOn(subscribeOn, mainScheduler)), (Function1) new FailureHandler(this),
                (Function1) new ContactSearchHandler(this));
    }

    protected abstract Single<Contact> createRequest();

    protected abstract void reloadContent();

    /**
     * Null and empty strings both hide the keyword; any other string, even blanks, is shown as is.
     */
    private final void applyKeyword(String str) {
        CharSequence charSequence = str;
        boolean z = true;
        if (charSequence == null || charSequence.length() == 0) {
            z = false;
        }
        if (!z) {
            this.view.hideKeyword();
            return;
        }
        this.view.showKeyword(str);
    }

    /**
     * Searches by keyword with a null second argument; the result goes to ContactFetchSubscriber
     * together with this presenter's handler.
     */
    private final void loadDetail() {
        TaskDispatcher.getInstance().dispatch(new BuddySearchRequest(this.keyword, null, new ContactFetchSubscriber(this, this.handler)));
    }

    @Override
    public final void onChannelChanged() {
        this.view.onChannelChanged();
    }

}
