/*
 * Wires the producer login screen's views into a ProducerLoginActivity. bind looks up each
 * required view in the source by id and casts it into the matching target field, and it hooks the
 * login button and the role field to the target's onClick. unbind clears the same five fields, so
 * the activity no longer holds the views.
 */
package com.fentafen;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andreabaccega.widget.FormEditText;

public class ProducerLoginActivity$$ViewBinder<T extends ProducerLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is missing from the layout,
        // so a renamed id shows up here at bind time.
        view = finder.findRequiredView(source, R.id.producer_account_et, "field 'producerAccountEt'");
        target.producerAccountEt = finder.castView(view, R.id.producer_account_et, "field 'producerAccountEt'");
        view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
        target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
        // The debouncing listener drops a click that follows another too closely, so a double tap
        // runs one login attempt. Both listeners forward to the same onClick, which switches on
        // the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_ll, "field 'loginLl'");
        target.loginLl = finder.castView(view, R.id.login_ll, "field 'loginLl'");
        view = finder.findRequiredView(source, R.id.activity_account_login, "field 'activityAccountLogin'");
        target.activityAccountLogin = finder.castView(view, R.id.activity_account_login, "field 'activityAccountLogin'");
        view = finder.findRequiredView(source, R.id.producer_select_role_et, "field 'producerSelectRoleEt' and method 'onClick'");
        target.producerSelectRoleEt = finder.castView(view, R.id.producer_select_role_et, "field 'producerSelectRoleEt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.producerAccountEt = null;
        target.loginBtn = null;
        target.loginLl = null;
        target.activityAccountLogin = null;
        target.producerSelectRoleEt = null;
    }
}
