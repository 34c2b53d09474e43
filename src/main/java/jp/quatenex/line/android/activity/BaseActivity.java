package jp.quatenex.line.android.activity;

import android.content.Context;

import jp.quatenex.line.android.common.CommonBaseActivity;

public class BaseActivity extends CommonBaseActivity {

    protected Context context = this;
}
