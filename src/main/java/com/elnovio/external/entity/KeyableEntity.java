/*
 * Entity with a Key id, newness flags, removal and refresh.
 */
package com.elnovio.external.entity;

public interface KeyableEntity extends Entity {
  public Key getID();

  public boolean isNew();

  public boolean isNewlyImported();

  public void remove();

  public KeyableEntity refresh();
}
