/*
 * Abstract factory kept in one static slot. A subclass installs itself through the protected
 * setEntityFactory. Callers read it back from getEntityFactory or getInstance, which return the
 * same field and give null before installation. Subclasses create entities, temp entities or child
 * entities by class or name, add entities, and look them up by type and public id.
 */
package com.elnovio.external.entity;

public abstract class EntityFactory {

  private static EntityFactory _entityFactory = null;

  /**
   * All three static accessors synchronize on the class, so a factory installed in one thread is
   * visible to callers in others.
   */
  public synchronized static EntityFactory getEntityFactory() {
    return _entityFactory;
  }

  /**
   * Convenience method for getting EntityFactory
   */
  public synchronized static EntityFactory getInstance() {
    return _entityFactory;
  }

  protected synchronized static void setEntityFactory( EntityFactory entityFactory ) {
    _entityFactory = entityFactory;
  }

  protected EntityFactory() {
  }

  public abstract Object newEntity( Class entityType );

  public abstract Object newEntity( String entityName );

  public abstract Object newTempEntity( Class entityType );
  
  public abstract Object newTempEntity( String entityName );

  public abstract Object newEntity( Object parentEntity, Class entityType );

  public abstract Object newEntity( Object parentEntity, String entityName );

  public abstract Object addEntity( Object entity );

  public abstract Object getEntityByRef( Class entityType, String publicId );

  public abstract Object getEntityByRef(String entityType, String publicId);
  
  public abstract Object getEntityByRef( Object parentEntity, Class entityType, String publicId );

  public abstract Object getEntityByRef( Object parentEntity, String entityType, String publicId );

}
