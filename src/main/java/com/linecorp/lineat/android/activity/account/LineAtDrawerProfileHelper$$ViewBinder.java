/*
 * Binds the profile name, role and image views into LineAtDrawerProfileHelper and clears all three
 * on unbind. Each lookup is required, so a layout missing any of these ids fails at bind time.
 */
package com.linecorp.lineat.android.activity.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife$Finder;
import butterknife.ButterKnife$ViewBinder;

import com.linecorp.lineat.android.R;

import jp.quatenex.line.android.customview.thumbnail.ThumbImageView;

public class LineAtDrawerProfileHelper$$ViewBinder<T extends LineAtDrawerProfileHelper> implements ButterKnife$ViewBinder<T> {
    @Override
    public void bind(ButterKnife$Finder finder, T helper, Object source) {
        helper.displayNameTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.lineat_tv_my_profile_name, "field 'displayNameTextView'"), R.id.lineat_tv_my_profile_name, "field 'displayNameTextView'");
        helper.roleTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.lineat_tv_my_profile_role, "field 'roleTextView'"), R.id.lineat_tv_my_profile_role, "field 'roleTextView'");
        helper.profileImageView = (ThumbImageView) finder.castView((View) finder.findRequiredView(source, R.id.lineat_profile_img, "field 'profileImageView'"), R.id.lineat_profile_img, "field 'profileImageView'");
    }

    @Override
    public void unbind(T helper) {
        // Cleared so that no view references remain once the helper's release() calls
        // ButterKnife.unbind.
        helper.displayNameTextView = null;
        helper.roleTextView = null;
        helper.profileImageView = null;
    }
}
