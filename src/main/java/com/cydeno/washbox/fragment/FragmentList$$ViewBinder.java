/*
 * Binds FragmentList's three package-private view fields to their views by id and clears them
 * again on unbind.
 */
package com.cydeno.washbox.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cydeno.washbox.R;

public class FragmentList$$ViewBinder<T extends FragmentList> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the layout, naming the field in its
   * message; castView checks the view type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.listview = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list_for_fragment, "field 'listview'"), R.id.list_for_fragment, "field 'listview'");
    target.list_noItemsFound_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.list_noItemsFound_txt, "field 'list_noItemsFound_txt'"), R.id.list_noItemsFound_txt, "field 'list_noItemsFound_txt'");
    target.list_items_ProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.list_items_ProgressBar, "field 'list_items_ProgressBar'"), R.id.list_items_ProgressBar, "field 'list_items_ProgressBar'");
  }

  /**
   * Nulls the fields so the target no longer holds the destroyed views.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.list_noItemsFound_txt = null;
    target.list_items_ProgressBar = null;
  }
}
