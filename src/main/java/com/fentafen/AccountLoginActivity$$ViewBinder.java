/*
 * Connects AccountLoginActivity's layout views to its fields and wires the login button. bind
 * looks up each id in the given source, casts the view to its field's type and stores it, and sets
 * a debounced click listener on the login button that calls the activity's onClick. unbind nulls
 * every field that bind set.
 */
package com.fentafen;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter accepts AccountLoginActivity or a subclass, so the same binder can fill in
 * the inherited fields.
 */
public class AccountLoginActivity$$ViewBinder<T extends AccountLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object obj) {
        // findRequiredView fails with the given description if the id is absent from the layout,
        // and castView does the same if the view has the wrong type, so a renamed or removed view
        // fails at bind time rather than later.
        View view = (View) finder.findRequiredView(obj, R.id.account_et, "field 'accountEt'");
        target.accountEt = (EditText) finder.castView(view, R.id.account_et, "field 'accountEt'");
        view = (View) finder.findRequiredView(obj, R.id.password_et, "field 'passwordEt'");
        target.passwordEt = (EditText) finder.castView(view, R.id.password_et, "field 'passwordEt'");
        view = (View) finder.findRequiredView(obj, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
        target.loginBtn = (Button) finder.castView(view, R.id.login_btn, "field 'loginBtn'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession and passes the
        // rest to target.onClick. That method also runs its own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
        view = (View) finder.findRequiredView(obj, R.id.progressBar, "field 'progressBar'");
        target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
        view = (View) finder.findRequiredView(obj, R.id.percent_tv, "field 'percentTv'");
        target.percentTv = (TextView) finder.castView(view, R.id.percent_tv, "field 'percentTv'");
        view = (View) finder.findRequiredView(obj, R.id.loading_tv, "field 'loadingTv'");
        target.loadingTv = (TextView) finder.castView(view, R.id.loading_tv, "field 'loadingTv'");
        view = (View) finder.findRequiredView(obj, R.id.progress_ll, "field 'progressLl'");
        target.progressLl = (LinearLayout) finder.castView(view, R.id.progress_ll, "field 'progressLl'");
    }

    /**
     * Clearing the fields drops the activity's references to the views once they are unbound.
     */
    @Override
    public void unbind(T t) {
        t.accountEt = null;
        t.passwordEt = null;
        t.loginBtn = null;
        t.progressBar = null;
        t.percentTv = null;
        t.loadingTv = null;
        t.progressLl = null;
    }
}
