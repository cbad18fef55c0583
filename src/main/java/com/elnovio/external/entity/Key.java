/*
 * Identifies an entity by an int value and a type name, with a separate root type name. equals and
 * hashCode use only the value and the root type name, so keys of different types that share a root
 * compare equal.
 */
package com.elnovio.external.entity;

public class Key {
  private int _value;
  private String _typeName;
  private String _rootTypeName;

  public Key( int value, String typeName, String rootTypeName ) {
    _value = value;
    _typeName = typeName;
    _rootTypeName = rootTypeName;
  }

  public Key( int value, String typeName ) {
    //  this should be the method used when there isn't inheritance
    _value = value;
    _typeName = typeName;
    // The root defaults to the type name, so Key(5, "A") equals Key(5, "B", "A") because both have
    // value 5 and root "A".
    _rootTypeName = typeName;
  }

  public int getValue() {
    return _value;
  }

  public String getTypeName() {
    return _typeName;
  }

  public String getRootTypeName() {
    return _rootTypeName;
  }

  public boolean equals( Object o ) {
    if( this == o ) return true;
    if( !(o instanceof Key) ) return false;

    Key key = (Key) o;

    if( _value != key._value ) return false;
    if( _rootTypeName != null ? !_rootTypeName.equals( key._rootTypeName ) : key._rootTypeName != null )
      return false;

    return true;
  }

  public int hashCode() {
    int result;
    result = _value;
    // Combines value and root name by multiplying by 29. A null root adds 0, matching equals,
    // which treats two null roots as equal.
    result = 29 * result + (_rootTypeName != null ? _rootTypeName.hashCode() : 0);
    return result;
  }
}
