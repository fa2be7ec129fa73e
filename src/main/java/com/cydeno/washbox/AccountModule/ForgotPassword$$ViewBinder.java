/*
 * Attaches the forgot-password screen's phone field and reset button to the activity's fields, and
 * detaches them again. bind finds each view by its id in the source, casts it to the field's type
 * and stores it. unbind sets both fields back to null so the activity no longer holds the views.
 */
package com.cydeno.washbox.AccountModule;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.cydeno.washbox.R;

public class ForgotPassword$$ViewBinder<T extends com.cydeno.washbox.AccountModule.ForgotPassword> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used rather than an optional lookup, so a layout missing either id makes
    // binding fail with a message that names the field.
    view = finder.findRequiredView(source, R.id.forgetPassword_email_EditText, "field 'forgetPassword_email_EditText'");
    target.forgetPassword_email_EditText = (EditText) finder.castView(view, R.id.forgetPassword_email_EditText, "field 'forgetPassword_email_EditText'");
    view = finder.findRequiredView(source, R.id.forgetPassword_resetPassword_Button, "field 'forgetPassword_resetPassword_Button'");
    target.forgetPassword_resetPassword_Button = (Button) finder.castView(view, R.id.forgetPassword_resetPassword_Button, "field 'forgetPassword_resetPassword_Button'");
  }

  @Override public void unbind(T target) {
    target.forgetPassword_email_EditText = null;
    target.forgetPassword_resetPassword_Button = null;
  }
}
