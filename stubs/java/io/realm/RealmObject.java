// Stand-in for Realm's io.realm.RealmObject: the base class of the stored models. It declares no
// fields, so reflection over a model sees only the model's own fields.
package io.realm;

/**
 * Base class of every model the in-memory store keeps (see Realm).
 */
public abstract class RealmObject {
}
