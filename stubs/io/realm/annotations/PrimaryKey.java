// Stand-in for Realm's @PrimaryKey: a marker; the proxies set up the key column.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
