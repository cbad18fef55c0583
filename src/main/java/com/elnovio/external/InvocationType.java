/*
 * Five invocation kinds: method, property getter/setter, collection add/remove.
 */
package com.elnovio.external;

public enum InvocationType {
  METHOD,
  PROPERTY_GETTER,
  PROPERTY_SETTER,
  COLLECTION_ADD_METHOD,
  COLLECTION_REMOVE_METHOD,

}
