/*
 * Drives the saved-cards screen under Robolectric. It checks that the list holds two cards, that a
 * card's edit button opens the card editor filled with that card's number, holder and expiry, and
 * that the add button opens the editor with no card number. Each editor is really started and then
 * left with Back, and the screen must stay open with the same two cards.
 */
package com.cydeno.washbox.ordering;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.cooltechworks.creditcarddesign.CardEditActivity;
import com.cydeno.washbox.BasketModule.Select_cardActivity;
import com.cydeno.washbox.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The saved cards screen (Select_cardActivity): the list, add and edit in the card editor and back. */
public class SavedCardsTest extends OrderingTestBase {

    /** Runs the card editor on the intent, closes it with Back and hands its answer to the cards screen. */
    private void editAndComeBack(Select_cardActivity cards, Intent editor) {
        assertStarted(CardEditActivity.class, editor);
        // The editor is built from the same intent the screen fired, so it reads the extras the
        // screen wrote.
        Activity edit = Robolectric.buildActivity(CardEditActivity.class, editor).setup().get();
        edit.onBackPressed();
        // Back leaves the result that the editor set at the end of its onCreate, RESULT_CANCELED
        // with no data, and that code and intent are delivered to the screen as its activity
        // result.
        shadowOf(cards).receiveResult(editor, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        settle();
    }

    @Test
    public void cardsOpenTheEditorAndComeBack() {
        Select_cardActivity cards = start(Select_cardActivity.class);
        ListView list = cards.findViewById(R.id.cards_List);
        assertEquals(2, list.getAdapter().getCount());
        list.getChildAt(0).findViewById(R.id.Edit_card).performClick();
        Intent edit = nextStarted();
        assertEquals("411111111111111", edit.getStringExtra("card_number"));
        assertEquals("test", edit.getStringExtra("card_holder_name"));
        assertEquals("05/18", edit.getStringExtra("card_expiry"));
        editAndComeBack(cards, edit);

        click(cards, R.id.add_card);
        Intent add = nextStarted();
        // Add writes no card number extra, so getStringExtra gives null.
        assertEquals(null, add.getStringExtra("card_number"));
        editAndComeBack(cards, add);
        assertFalse(cards.isFinishing());
        assertEquals(2, list.getAdapter().getCount());
    }
}
