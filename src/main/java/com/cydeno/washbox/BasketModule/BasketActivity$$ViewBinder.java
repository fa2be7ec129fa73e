/*
 * Connects the basket screen's layout views to the matching fields of a BasketActivity, and clears
 * them again. bind looks up each view by resource id in the given source through the ButterKnife
 * finder, casts it to the field's declared type and stores it on the target. unbind sets the same
 * seventeen fields back to null. BasketActivity calls ButterKnife.bind right after setContentView
 * in onCreate, so every field is filled before its listeners or text updates use it.
 */
package com.cydeno.washbox.BasketModule;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydeno.washbox.R;

/**
 * Bound to BasketActivity or a subclass, because bind and unbind write straight to the activity's
 * package-private view fields.
 */
public class BasketActivity$$ViewBinder<T extends BasketActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls. findRequiredView fetches the view for the id and treats a missing
   * view as an error whose message uses the quoted field description. castView then converts it to
   * the field's type, so a layout element of a different type fails at this point rather than
   * later in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local is reused for every lookup; only the field assignment keeps each view.
    view = finder.findRequiredView(source, R.id.list_view_in_item_for_basket, "field 'itemlistView'");
    target.itemlistView = finder.castView(view, R.id.list_view_in_item_for_basket, "field 'itemlistView'");
    // The your_item_layout id is bound to a LinearLayout field, and the activity uses it as a
    // clickable area.
    view = finder.findRequiredView(source, R.id.your_item_layout_in_basket_activity, "field 'addmoreitembtn'");
    target.addmoreitembtn = finder.castView(view, R.id.your_item_layout_in_basket_activity, "field 'addmoreitembtn'");
    view = finder.findRequiredView(source, R.id.next_button_in_basket_activity, "field 'nextbtn'");
    target.nextbtn = finder.castView(view, R.id.next_button_in_basket_activity, "field 'nextbtn'");
    view = finder.findRequiredView(source, R.id.total_no_of_items_in_basket_activiy, "field 'totalnoOfitemtxt'");
    target.totalnoOfitemtxt = finder.castView(view, R.id.total_no_of_items_in_basket_activiy, "field 'totalnoOfitemtxt'");
    // The date controls come in pairs: a LinearLayout that the activity makes clickable and a
    // TextView that shows the date picked.
    view = finder.findRequiredView(source, R.id.collection_date_iun_basket_activity, "field 'collectionDateBtn'");
    target.collectionDateBtn = finder.castView(view, R.id.collection_date_iun_basket_activity, "field 'collectionDateBtn'");
    view = finder.findRequiredView(source, R.id.collection_date_in_basket_activity_txt, "field 'collectionDatetxt'");
    target.collectionDatetxt = finder.castView(view, R.id.collection_date_in_basket_activity_txt, "field 'collectionDatetxt'");
    // Although its name ends in txt, this field is a Spinner, and the activity fills it with the
    // time slots returned by the server.
    view = finder.findRequiredView(source, R.id.collection_time_in_basket_activity_txt, "field 'collectionTimetxt'");
    target.collectionTimetxt = finder.castView(view, R.id.collection_time_in_basket_activity_txt, "field 'collectionTimetxt'");
    view = finder.findRequiredView(source, R.id.delivery_notes_in_basket_activity_edt, "field 'deliverynotesedt'");
    target.deliverynotesedt = finder.castView(view, R.id.delivery_notes_in_basket_activity_edt, "field 'deliverynotesedt'");
    view = finder.findRequiredView(source, R.id.collection_address_edittext_in_basket_activity, "field 'collectionaddressedt'");
    target.collectionaddressedt = finder.castView(view, R.id.collection_address_edittext_in_basket_activity, "field 'collectionaddressedt'");
    view = finder.findRequiredView(source, R.id.delivery_date_in_basket_activity, "field 'deliveryDateBtn'");
    target.deliveryDateBtn = finder.castView(view, R.id.delivery_date_in_basket_activity, "field 'deliveryDateBtn'");
    view = finder.findRequiredView(source, R.id.delivery_time_in_basket_activity, "field 'deliveryTimeBtn'");
    target.deliveryTimeBtn = finder.castView(view, R.id.delivery_time_in_basket_activity, "field 'deliveryTimeBtn'");
    view = finder.findRequiredView(source, R.id.delivery_date_in_basket_activiy_txt, "field 'deliveryDatetxt'");
    target.deliveryDatetxt = finder.castView(view, R.id.delivery_date_in_basket_activiy_txt, "field 'deliveryDatetxt'");
    view = finder.findRequiredView(source, R.id.special_instruction_in_your_item_layout, "field 'specialInstructionedt'");
    target.specialInstructionedt = finder.castView(view, R.id.special_instruction_in_your_item_layout, "field 'specialInstructionedt'");
    // deliveryTimetxt is also a Spinner. It stays hidden behind deliverytimetext until the
    // activity has a delivery date.
    view = finder.findRequiredView(source, R.id.delivery_time_in_basket_activiy_txt, "field 'deliveryTimetxt'");
    target.deliveryTimetxt = finder.castView(view, R.id.delivery_time_in_basket_activiy_txt, "field 'deliveryTimetxt'");
    // The gross_total view holds the cart's total price, and CartEvent updates rewrite it.
    view = finder.findRequiredView(source, R.id.gross_total, "field 'totalpricetxt'");
    target.totalpricetxt = finder.castView(view, R.id.gross_total, "field 'totalpricetxt'");
    // This TextView and deliverytimetext are the placeholders the activity shows while the
    // matching time spinners are hidden.
    view = finder.findRequiredView(source, R.id.collection_time_in_basket_activity_text, "field 'collectiontimetext'");
    target.collectiontimetext = finder.castView(view, R.id.collection_time_in_basket_activity_text, "field 'collectiontimetext'");
    view = finder.findRequiredView(source, R.id.delivery_time_in_basket_activiy_text, "field 'deliverytimetext'");
    target.deliverytimetext = finder.castView(view, R.id.delivery_time_in_basket_activiy_text, "field 'deliverytimetext'");
  }

  /**
   * Clearing the fields stops the activity from holding views after unbinding. Any code that reads
   * a field after this point gets null.
   */
  @Override public void unbind(T target) {
    target.itemlistView = null;
    target.addmoreitembtn = null;
    target.nextbtn = null;
    target.totalnoOfitemtxt = null;
    target.collectionDateBtn = null;
    target.collectionDatetxt = null;
    target.collectionTimetxt = null;
    target.deliverynotesedt = null;
    target.collectionaddressedt = null;
    target.deliveryDateBtn = null;
    target.deliveryTimeBtn = null;
    target.deliveryDatetxt = null;
    target.specialInstructionedt = null;
    target.deliveryTimetxt = null;
    target.totalpricetxt = null;
    target.collectiontimetext = null;
    target.deliverytimetext = null;
  }
}
