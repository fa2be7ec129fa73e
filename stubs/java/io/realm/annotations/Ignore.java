// Stand-in for Realm's io.realm.annotations.Ignore, part of the in-memory Realm replacement for
// this project (stubs/java/io/realm): a field marked with it is not stored, so stored (managed)
// objects and copies read back hold the field's default value.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
