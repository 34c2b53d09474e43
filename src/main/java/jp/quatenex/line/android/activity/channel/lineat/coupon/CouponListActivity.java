package jp.quatenex.line.android.activity.channel.lineat.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.linecorp.lineat.android.nw.cms.model.LineCouponInfo;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.CommonBaseActivity;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

/**
 * The business account's coupons (CouponAdapter rows), with loading, empty and error (reload) states.
 */
public class CouponListActivity extends CommonBaseActivity {
    /** The result: the tapped coupon's JSON (LineCouponInfo.toJson). */
    public static final String EXTRA_COUPON = "coupon";

    final Handler handler = new Handler();
    private ListView listView;

    public static Intent createIntent(Context context) {
        return new Intent(context, CouponListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lineat_coupon_list);
        listView = (ListView) findViewById(R.id.coupon_list);
        findViewById(R.id.coupon_close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.coupon_reload).setOnClickListener(new ReloadClickListener(this));
        setLoadState(LoadState.LOADING);
        loadCoupons();
    }

    final void loadCoupons() {
        CouponLoadTask task = new CouponLoadTask();
        task.addListener(new CouponLoadCallback(this));
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASEACTIVITY).execute(task);
    }

    final void setLoadState(LoadState state) {
        int shown;
        switch (LoadStateSwitchMap.$SwitchMap$jp$naver$line$android$activity$channel$lineat$coupon$LoadState[state.ordinal()]) {
            case 1:
                shown = R.id.coupon_list;
                break;
            case 2:
                shown = R.id.coupon_loading;
                break;
            case 3:
                shown = R.id.coupon_error;
                break;
            default:
                shown = R.id.coupon_empty;
                break;
        }
        for (int id : new int[] { R.id.coupon_list, R.id.coupon_loading, R.id.coupon_error, R.id.coupon_empty }) {
            findViewById(id).setVisibility(id == shown ? View.VISIBLE : View.GONE);
        }
    }

    final void showCoupons(List coupons) {
        listView.setAdapter(new CouponAdapter(this, coupons != null ? coupons : new ArrayList()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_COUPON, ((LineCouponInfo) parent.getItemAtPosition(position)).toJson().toString()));
                finish();
            }
        });
    }
}
