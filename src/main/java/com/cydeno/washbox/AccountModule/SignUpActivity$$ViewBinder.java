/*
 * Copies seven views from the inflated sign-up layout into SignUpActivity's fields, and clears
 * them again. For each id, bind finds the view with findRequiredView, which fails with the quoted
 * field description when the id is missing. It then casts the view with castView to the field's
 * declared type. unbind sets the same seven fields back to null.
 */
package com.cydeno.washbox.AccountModule;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydeno.washbox.R;

/**
 * Binds the views of {@link SignUpActivity}.
 */
public class SignUpActivity$$ViewBinder<T extends SignUpActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is where views are looked up. For SignUpActivity this is the activity itself, so its
   * layout must already be set. Any one missing id stops binding at that field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.signup_continue_Button, "field 'signup_continue_Button'");
    target.signup_continue_Button = finder.castView(view, R.id.signup_continue_Button, "field 'signup_continue_Button'");
    view = finder.findRequiredView(source, R.id.signUp_name_EditText, "field 'signUp_name_EditText'");
    target.signUp_name_EditText = finder.castView(view, R.id.signUp_name_EditText, "field 'signUp_name_EditText'");
    view = finder.findRequiredView(source, R.id.signUp_email_EditText, "field 'signUp_email_EditText'");
    target.signUp_email_EditText = finder.castView(view, R.id.signUp_email_EditText, "field 'signUp_email_EditText'");
    view = finder.findRequiredView(source, R.id.signUp_mobile_EditText, "field 'signUp_mobile_EditText'");
    target.signUp_mobile_EditText = finder.castView(view, R.id.signUp_mobile_EditText, "field 'signUp_mobile_EditText'");
    view = finder.findRequiredView(source, R.id.signUp_password_EditText, "field 'signUp_password_EditText'");
    target.signUp_password_EditText = finder.castView(view, R.id.signUp_password_EditText, "field 'signUp_password_EditText'");
    view = finder.findRequiredView(source, R.id.signUp_confirmPassword_EditText, "field 'signUp_confirmPassword_EditText'");
    target.signUp_confirmPassword_EditText = finder.castView(view, R.id.signUp_confirmPassword_EditText, "field 'signUp_confirmPassword_EditText'");
    view = finder.findRequiredView(source, R.id.signup_termsAndCondition_TextView, "field 'signup_termsAndCondition_TextView'");
    target.signup_termsAndCondition_TextView = finder.castView(view, R.id.signup_termsAndCondition_TextView, "field 'signup_termsAndCondition_TextView'");
  }

  /**
   * Drops the references to the seven bound views so they aren't used or held after unbinding.
   */
  @Override public void unbind(T target) {
    target.signup_continue_Button = null;
    target.signUp_name_EditText = null;
    target.signUp_email_EditText = null;
    target.signUp_mobile_EditText = null;
    target.signUp_password_EditText = null;
    target.signUp_confirmPassword_EditText = null;
    target.signup_termsAndCondition_TextView = null;
  }
}
