/*
 * Wraps a single Realm database handle that stores cart rows, saved addresses and available
 * locations on the device. A lazily created shared instance opens the default Realm once. Each
 * table gets read methods that return detached copies and write methods that open a transaction
 * when none is active and commit it before returning. Bulk saves clear the table first, so a save
 * replaces the stored set rather than merging into it.
 */
package com.cydeno.washbox.managers;

import com.cydeno.washbox.Model.AddressModel;
import com.cydeno.washbox.Model.AvailableLocationModel;
import com.cydeno.washbox.database.CartTable;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RealmManager {

    /**
     * Realm instances are tied to the thread that opened them, so this handle, and with it the
     * shared instance, can only be used on the thread that first called getInstance or the
     * constructor.
     */
    private final Realm realm;

    private static RealmManager instance;


    public static RealmManager getInstance() {
        if (instance == null) {
            instance = new RealmManager();
        }
        return instance;
    }

    public RealmManager() {
        realm = Realm.getDefaultInstance();
    }

    /**
     * Removes every object of every class in this Realm, not just the three tables handled here.
     */
    public void deleteAllDB() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.deleteAll();
            }
        });
    }


    //   Start CartTable.class
    public Realm getRealm() {
        return realm;
    }

    /**
     * copyFromRealm returns unmanaged copies, so callers can hold or change them outside a
     * transaction. Those changes are not stored until the objects are passed to a save method.
     */
    public List<CartTable> getAllCartTables() {
        return realm.copyFromRealm(realm.where(CartTable.class).findAll());
    }

    public CartTable getCartTableWhereID(CartTable cartTable) {
        CartTable CartTable = null;
        // Matches on product id and main category only. The second query below repeats the same
        // filter to fetch the first match, and the method returns null when nothing matches.
        RealmResults<CartTable> res = realm.where(CartTable.class).equalTo("product_id", cartTable.getProduct_id()).equalTo("main_category", cartTable.getMain_category_id()).findAll();
        if (res.size() != 0) {
            CartTable = realm.copyFromRealm(realm.where(CartTable.class).equalTo("product_id", cartTable.getProduct_id()).equalTo("main_category", cartTable.getMain_category_id()).findFirst());
        }
        return CartTable;
    }

    public void saveAllCartTables(ArrayList<CartTable> lstCartTables) {
        // deleteAllCartTables commits its own transaction, so the delete and the insert are two
        // separate commits.
        deleteAllCartTables();
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        realm.copyToRealm(lstCartTables);
        // If a transaction was already open when the method was called, this commit also commits
        // that caller's pending changes.
        realm.commitTransaction();
    }

    public void addCartTables(CartTable CartTable) {
        CartTable.setId(getUniqueIdForCart());
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        realm.copyToRealm(CartTable);
        realm.commitTransaction();
    }

    /**
     * Takes the largest stored id plus one. An empty table gives 0, and stored ids 0 and 3 give 4.
     * Gaps left by deletions are not reused.
     */
    private int getUniqueIdForCart() {
        Number currentIdNum = realm.where(CartTable.class).max("id");
        int nextId;
        if(currentIdNum == null) {
            nextId = 0;
        } else {
            nextId = currentIdNum.intValue() + 1;
        }
        return nextId;
    }

    public void addUpdateCartTables(CartTable CartTable) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // The lookup also matches the row id, so a cart entry with the same product and category
        // but a different id falls through to copyToRealmOrUpdate.
        RealmResults<CartTable> res = realm.where(CartTable.class).equalTo("product_id", CartTable.getProduct_id()).equalTo("main_category", CartTable.getMain_category_id()).equalTo("id", CartTable.getId()).findAll();
        if (res.size() != 0) {
            CartTable CartTable_db = realm.where(CartTable.class).equalTo("product_id", CartTable.getProduct_id()).equalTo("id", CartTable.getId()).equalTo("main_category", CartTable.getMain_category_id()).findFirst();
            // The row is managed and a transaction is open, so setting quantity and price here
            // changes the stored row directly when the commit runs.
            CartTable_db.setQuantity(CartTable.getQuantity());
            CartTable_db.setPrice(CartTable.getPrice());
        } else {
            // copyToRealmOrUpdate replaces any stored object with the same primary key, or inserts
            // a new one.
            realm.copyToRealmOrUpdate(CartTable);
        }
        realm.commitTransaction();
    }

    public void addUpdateAllCartTables(ArrayList<CartTable> lstCartTables) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Each entry is inserted or replaced by primary key. Stored rows that are not in the list
        // are kept, unlike in saveAllCartTables.
        for (CartTable entry : lstCartTables) {
            realm.copyToRealmOrUpdate(entry);
        }
        realm.commitTransaction();
    }

    public void deleteOneCartTables(String product_id, String main_category) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        CartTable row = realm.where(CartTable.class).equalTo("product_id", product_id).equalTo("main_category", main_category).findFirst();
        row.deleteFromRealm();
        realm.commitTransaction();
    }

    public void deleteAllCartTables() {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        realm.delete(CartTable.class);
        realm.commitTransaction();
    }


    //   Start AddressModel.class
    public List<AddressModel> getAllMyAddressModels() {
        return realm.copyFromRealm(realm.where(AddressModel.class).findAll());
    }

    public void saveAllMyAddressModels(ArrayList<AddressModel> lstMyAddressModels) {
        deleteAllMyAddressModels();
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        realm.copyToRealm(lstMyAddressModels);
        realm.commitTransaction();
    }


    public void addUpdateAddressModel(AddressModel myAddressModel) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        realm.copyToRealmOrUpdate(myAddressModel);
        realm.commitTransaction();
    }


    public AddressModel getMyAddressModelWhereID(int id) {
        return realm.copyFromRealm(realm.where(AddressModel.class).equalTo("id", id).findFirst());
    }

    public void deleteOneMyAddressModels(AddressModel MyAddressModel) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        AddressModel row = realm.where(AddressModel.class).equalTo("id", MyAddressModel.getId()).findFirst();
        row.deleteFromRealm();
        realm.commitTransaction();
    }

    public void deleteAllMyAddressModels() {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        realm.delete(AddressModel.class);
        realm.commitTransaction();
    }


    //   Start AvailableLocationModel.class
    public List<AvailableLocationModel> getAllAvailableLocationModels() {
        return realm.copyFromRealm(realm.where(AvailableLocationModel.class).findAll());
    }

    public void saveAllAvailableLocationModels(ArrayList<AvailableLocationModel> lstAvailableLocationModels) {
        deleteAllAvaliableLocationModels();
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        realm.copyToRealm(lstAvailableLocationModels);
        realm.commitTransaction();
    }


    public AvailableLocationModel getAvailableLocationModelWhereID(int id) {
        return realm.copyFromRealm(realm.where(AvailableLocationModel.class).equalTo("id", id).findFirst());
    }

    public void deleteOneAvailableLocationModels(AvailableLocationModel availableLocationModel) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        AvailableLocationModel row = realm.where(AvailableLocationModel.class).equalTo("id", availableLocationModel.getId()).findFirst();
        if (row != null) {
            row.deleteFromRealm();
        }
        realm.commitTransaction();
    }

    public void deleteAllAvaliableLocationModels() {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        realm.delete(AvailableLocationModel.class);
        realm.commitTransaction();
    }

}
