// Stand-in for io.realm.RealmQuery, part of the in-memory Realm replacement for this project
// (stubs/java/io/realm): conditions on fields named by their Java field names, joined by AND.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = realm.field(clazz, fieldName);
        if (field.getType() != String.class) {
            throw typeMismatch(field, "String");
        }
        fields.add(field);
        values.add(value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        Field field = realm.field(clazz, fieldName);
        if (!Realm.isIntegral(field.getType())) {
            throw typeMismatch(field, "integer");
        }
        fields.add(field);
        values.add(value == null ? null : value.longValue());
        return this;
    }

    /** The largest value of a numeric field among the matching rows: a Long for whole-number
     * fields, a Double otherwise; null when no row has a value. */
    public Number max(String fieldName) {
        Field field = realm.field(clazz, fieldName);
        boolean integral = Realm.isIntegral(field.getType());
        if (!integral && !Realm.isFloating(field.getType())) {
            throw typeMismatch(field, "numeric");
        }
        Number max = null;
        for (E row : find()) {
            Number value = (Number) Realm.read(field, row);
            if (value == null) {
                continue;
            }
            if (max == null || (integral ? value.longValue() > max.longValue() : value.doubleValue() > max.doubleValue())) {
                // For a float field this yields a Double, where Realm's max gives a Float; Realm
                // gives a Double only for a double field.
                max = integral ? (Number) value.longValue() : (Number) value.doubleValue();
            }
        }
        return max;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(find());
    }

    /** The first matching stored object, or null when none matches. */
    public E findFirst() {
        List<E> rows = find();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<E> find() {
        List<E> found = new ArrayList<>();
        for (E row : realm.rows(clazz)) {
            if (matches(row)) {
                found.add(row);
            }
        }
        return found;
    }

    private boolean matches(E row) {
        for (int i = 0; i < fields.size(); i++) {
            Object stored = Realm.read(fields.get(i), row);
            if (stored instanceof Number) {
                stored = ((Number) stored).longValue();
            }
            if (!Objects.equals(stored, values.get(i))) {
                return false;
            }
        }
        return true;
    }

    private IllegalArgumentException typeMismatch(Field field, String expected) {
        return new IllegalArgumentException("Field '" + field.getName() + "' in class '" + clazz.getSimpleName()
                + "' is of type " + field.getType().getSimpleName() + ", not " + expected + ".");
    }
}
