// Stand-in for Realm's io.realm.annotations.PrimaryKey: marks the field the in-memory store
// (see io.realm.Realm in this folder) keys its objects by.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotated field's value identifies an object in its table. It is read by reflection at run
 * time, so the annotation is kept at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
