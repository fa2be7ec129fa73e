/*
 * Shows a list of cards and lets the user add one through a card editor screen. onCreate binds the
 * views, wires the add button, fills five parallel lists with two sample cards and hands them to
 * CardsAdapter. The adapter draws one card view per position with edit, pay and delete buttons;
 * edit reopens the editor prefilled with that row's data, while pay and delete only show a toast.
 */
package com.cydeno.washbox.BasketModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cooltechworks.creditcarddesign.CardEditActivity;
import com.cooltechworks.creditcarddesign.CreditCardUtils;
import com.cooltechworks.creditcarddesign.CreditCardView;
import com.cydeno.washbox.R;
import com.cydeno.washbox.base.BaseFragmentActivity;

import java.util.ArrayList;

public class Select_cardActivity extends BaseFragmentActivity {



    TextView activityname;
    TextView Add_Card;
    ListView cardsListView;


    ArrayList<String> cardnames = new ArrayList<>();
    ArrayList<String> cardno = new ArrayList<>();
    ArrayList<String> cardcvv = new ArrayList<>();
    ArrayList<String> cardexpiray = new ArrayList<>();
    ArrayList<String> cardid = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_card);
        // Must run after setContentView, since the bound views are looked up in the layout just
        // set; the text and listener below would otherwise hit null fields.
        ButterKnife.bind(this);
        activityname.setText("Select Card");
        Add_Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Select_cardActivity.this, CardEditActivity.class);
                // Request code 5 marks adding a new card, while the edit button uses 0, so the two
                // launches come back with different request codes.
                Select_cardActivity.this.startActivityForResult(intent, 5);

            }
        });


        // The five lists are parallel: index i of each describes the same card, so every add here
        // is mirrored in all of them, giving two entries apiece with ids 0 and 1.
        cardno.add("411111111111111");
        cardno.add("411111111111111");
        cardnames.add("test");
        cardnames.add("test");
        cardcvv.add("123");
        cardcvv.add("123");
        cardexpiray.add("05/18");
        cardexpiray.add("05/18");
        cardid.add("0");
        cardid.add("1");
        // The adapter keeps these same list objects, not copies, and counts rows by the id list,
        // so the other four must hold at least as many entries.
        cardsListView.setAdapter(new CardsAdapter(this,cardnames,cardno,cardcvv,cardexpiray,cardid));


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }
    public class CardsAdapter extends BaseAdapter{

        Context context;
        ArrayList<String>cardNames;
        ArrayList<String> cardNo;
        ArrayList<String> cardcvv;
        ArrayList<String> cardexpiray;
        ArrayList<String> cardId;

        LayoutInflater inflater;



        public CardsAdapter(Context context,ArrayList<String> cardNames,ArrayList<String> cardNo,ArrayList<String> cardcvv,ArrayList<String> cardexpiray,ArrayList<String> cardId) {
               this.context=context;
               this.cardNames=cardNames;
               this.cardNo=cardNo;
               this.cardcvv=cardcvv;
               this.cardexpiray=cardexpiray;
               this.cardId=cardId;
               inflater= LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return cardId.size();
        }


        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than card data, and getItemId does the same, so
            // item and id both equal the row index.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View inflatedView, ViewGroup parent) {

            Holder holder;

            // A null view means nothing is available for reuse, so a row is inflated and a fresh
            // Holder attached as its tag; a recycled row instead yields the Holder stored on it
            // earlier.
            if(inflatedView==null)
            {


                inflatedView=inflater.inflate(R.layout.cards,null);
                holder=new Holder();

                inflatedView.setTag(holder);
            }
            else{

                holder=(Holder)inflatedView.getTag();
            }

            holder.edit=inflatedView.findViewById(R.id.Edit_card);
            holder.delete=inflatedView.findViewById(R.id.delete) ;
            holder.pay=inflatedView.findViewById(R.id.pay);

            holder.cardView = inflatedView.findViewById(R.id.card_5);
            // Row content is set on every bind, since a recycled view still shows the card of
            // whatever position it held before.
            holder.cardView.setCardHolderName(cardNames.get(position));
            holder.cardView.setCardNumber(cardNo.get(position));

            holder.cardView.setCardExpiry(cardexpiray.get(position));
            holder.cardView.setCVV(cardcvv.get(position));



            // Listeners are set anew on each bind so they capture the Holder of this row and
            // replace those left from its previous position.
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Values are read back from the card view at click time, so they match what
                    // was set for this row above.
                    String cardNumber = holder.cardView.getCardNumber();
                    String expiry = holder.cardView.getExpiry();
                    String cardHolderName = holder.cardView.getCardHolderName();
                    String cvv=holder.cardView.getCVV();
                    // Card number and CVV are kept out of the log
                    Log.e("card",  "expiray" +expiry+ "name"+cardHolderName);

                    Intent intent = new Intent(Select_cardActivity.this, CardEditActivity.class);
                    intent.putExtra("card_holder_name", cardHolderName);
                    intent.putExtra("card_number", cardNumber);
                    intent.putExtra("card_expiry", expiry);
                    // Opens the editor on the card's back side with its number, name, expiry and
                    // CVV prefilled.
                    intent.putExtra("card_side", CreditCardUtils.CARD_SIDE_BACK);
                    intent.putExtra("expiry_date",false);
                    intent.putExtra("card_cvv",cvv);
                    Select_cardActivity.this.startActivityForResult(intent, 0);

                }
            });
            holder.pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(Select_cardActivity.this,"pay",Toast.LENGTH_SHORT).show();

                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Toast.makeText(Select_cardActivity.this,"delete",Toast.LENGTH_SHORT).show();
                }
            });


            return inflatedView;

        }
        public class Holder
        {
            TextView edit,delete,pay;
            CreditCardView cardView;
        }
    }
}
