/*
 * Binds three views of the card-selection screen into the activity's fields. bind looks up each
 * view by resource id in the source and casts it into the matching field of the target, and unbind
 * sets those same three fields back to null.
 */
package com.cydeno.washbox.BasketModule;

import android.view.View;

import com.cydeno.washbox.R;

public class Select_cardActivity$$ViewBinder<T extends com.cydeno.washbox.BasketModule.Select_cardActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_name_on_Action_bar, "field 'activityname'");
    target.activityname = finder.castView(view, R.id.activity_name_on_Action_bar, "field 'activityname'");
    view = finder.findRequiredView(source, R.id.add_card, "field 'Add_Card'");
    target.Add_Card = finder.castView(view, R.id.add_card, "field 'Add_Card'");
    view = finder.findRequiredView(source, R.id.cards_List, "field 'cardsListView'");
    target.cardsListView = finder.castView(view, R.id.cards_List, "field 'cardsListView'");
  }

  /**
   * Clears exactly the fields that bind filled, so the target holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.activityname = null;
    target.Add_Card = null;
    target.cardsListView = null;
  }
}
