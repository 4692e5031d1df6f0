// Stand-in for Realm's io.realm.Sort: the order RealmQuery.findAllSorted sorts in.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
