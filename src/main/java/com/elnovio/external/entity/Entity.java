/*
 * Declares named field access for an entity, plus queries on changed fields, original values and
 * version, and added, removed or changed array elements, along with deep and shallow copy and a
 * display name.
 */
package com.elnovio.external.entity;

import java.util.Set;

public interface Entity {
  public Object getFieldValue( String name );

  public void setFieldValue( String name, Object value );

  public boolean isChanged();

  public boolean isFieldChanged( String name );

  public boolean isArrayElementChanged( String name );

  public Entity[] getChangedArrayElements( String name );

  public boolean isArrayElementAddedOrRemoved( String name );

  public Entity[] getRemovedArrayElements( String arrayName );

  public Entity[] getAddedArrayElements( String arrayName );

  public Object getOriginalValue( String fieldName );

  public Entity getOriginalVersion();

  public Set getChangedFields();

  public String getDisplayName();

  public Entity copy();

  public Entity shallowCopy();
}
