// Stand-in for io.realm.RealmObject, part of the in-memory Realm replacement for this project
// (stubs/java/io/realm). A model class extends it; objects handed out by findFirst/findAll are the
// stored (managed) rows themselves, so their setters change what is stored.
package io.realm;

public abstract class RealmObject {

    /** The Realm that stores this object, or null while it is unmanaged. Transient, so Gson and
     * Java serialization leave it out. */
    transient Realm realm;

    public RealmObject() {
    }

    /**
     * Removes this stored object from its Realm. Like Realm, it must be a managed object and a
     * write transaction must be open.
     */
    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
        }
        realm.deleteRow(this);
    }
}
