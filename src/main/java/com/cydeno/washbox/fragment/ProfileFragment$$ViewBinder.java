/*
 * Binds and unbinds ProfileFragment's view fields for ButterKnife. bind looks up each id in source
 * through the finder, casts the view to the field's type and assigns it. unbind sets the same six
 * fields back to null. The description string passed with each lookup names the field in the error
 * raised when that view is missing from the layout.
 */
package com.cydeno.washbox.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cydeno.washbox.R;

public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.edtName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.signUp_name_EditText, "field 'edtName'"), R.id.signUp_name_EditText, "field 'edtName'");
    target.edtEmail = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.signUp_email_EditText, "field 'edtEmail'"), R.id.signUp_email_EditText, "field 'edtEmail'");
    target.edtMobile = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.signUp_mobile_EditText, "field 'edtMobile'"), R.id.signUp_mobile_EditText, "field 'edtMobile'");
    target.edtPassword = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.signUp_password_EditText, "field 'edtPassword'"), R.id.signUp_password_EditText, "field 'edtPassword'");
    target.btnSave = (Button) finder.castView((View) finder.findRequiredView(source, R.id.signup_continue_Button, "field 'btnSave'"), R.id.signup_continue_Button, "field 'btnSave'");
    target.llPASS = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.signUp_password_LinearLayout, "field 'llPASS'"), R.id.signUp_password_LinearLayout, "field 'llPASS'");
  }

  /**
   * Clears all six fields, so the fragment holds no references to its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.edtName = null;
    target.edtEmail = null;
    target.edtMobile = null;
    target.edtPassword = null;
    target.btnSave = null;
    target.llPASS = null;
  }
}
