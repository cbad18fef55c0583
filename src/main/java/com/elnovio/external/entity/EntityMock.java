package com.elnovio.external.entity;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityMock {

  /**
   * The proxy implements only entityType, so the cast succeeds only when entityType extends
   * KeyableEntity and throws ClassCastException otherwise.
   */
  public static KeyableEntity newEntityMock( Class entityType ) {
    EntityInvocationHandler handler = new EntityInvocationHandler( entityType );
    ClassLoader cl = EntityMock.class.getClassLoader();
    return (KeyableEntity) Proxy.newProxyInstance( cl, new Class[]{entityType}, handler );
  }

  public static void setId( KeyableEntity entity, int id ) {
    EntityInvocationHandler handler = (EntityInvocationHandler) Proxy.getInvocationHandler( entity );
    // Stored under "id", the same key that getID reads, because "ID" lowercases to "id". The type
    // name is the simple class name, so a type com.x.Claim gives Key(id, "Claim").
    Key key = new Key( id, handler.getName() );
    handler._values.put( "id", key );
  }

  public static void addDelegate( KeyableEntity entity, Object delegate ) {
    EntityInvocationHandler handler = (EntityInvocationHandler) Proxy.getInvocationHandler( entity );
    // Delegates are tried in insertion order, and duplicates are kept; removeDelegate drops only
    // the first equal entry.
    handler._delegates.add( delegate );
  }

  public static void removeDelegate( KeyableEntity entity, Object delegate ) {
    EntityInvocationHandler handler = (EntityInvocationHandler) Proxy.getInvocationHandler( entity );
    handler._delegates.remove( delegate );
  }

  public static void initEntityFactory() {
    EntityMockFactory factory = new EntityMockFactory();
    factory.setEntityFactory();
  }

  private EntityMock() {
  }

  private static class EntityInvocationHandler implements InvocationHandler {
    /**
     * Maps a lowercased field name to its value. equals and hashCode are built on it, so two mocks
     * of the same type with equal maps are equal.
     */
    private Map<String, Object> _values;
    private Class _entityType;
    private List<Object> _delegates;

    private EntityInvocationHandler( Class entityType ) {
      _entityType = entityType;
      _delegates = new ArrayList<Object>();
      _values = new HashMap<String, Object>();
    }

    private String getName() {
      String name = _entityType.getName();
      name = name.substring( name.lastIndexOf( "." ) + 1 );
      return name;
    }

    @Override
    public Object invoke( Object proxy, Method method, Object[] args ) throws Throwable {
      // A delegate takes the call only if its own class declares a method with the same name and
      // parameter types. getDeclaredMethod does not see inherited methods, so those fall through
      // to the next delegate. A delegate's exception comes back wrapped in
      // InvocationTargetException.
      for( Object delegate : _delegates ) {
        try {
          Method delegateMethod = delegate.getClass().getDeclaredMethod( method.getName(), method.getParameterTypes() );
          return delegateMethod.invoke( delegate, args );
        }
        catch( NoSuchMethodException ignore ) {
        }
      }

      if( method.getDeclaringClass().equals( Object.class ) ) {
        if( method.getName().equals( "equals" ) ) {
          // Equality needs the other object to be a mock built by this class; null or any other
          // object gives false.
          if( args[0] != null && Proxy.isProxyClass( args[0].getClass() )
                  && Proxy.getInvocationHandler( args[0] ) instanceof EntityInvocationHandler ) {
            EntityInvocationHandler handler =
                    (EntityInvocationHandler) Proxy.getInvocationHandler( args[0] );
            return _entityType.equals( handler._entityType ) && _values.equals( handler._values );
          }
          else {
            return Boolean.FALSE;
          }
        }
        else if( method.getName().equals( "hashCode" ) ) {
          // Uses only the value map, which stays consistent with equals because equal mocks must
          // have equal maps.
          return _values.hashCode();
        }
        else if( method.getName().equals( "toString" ) ) {
          return getName() + ": " + _values.toString();
        }
        else {
          throw new IllegalArgumentException( "Can't handle method: " +
                  method.getName() );
        }
      }
      else if( isGetter( method, args ) ) {
        return getValue( method );
      }
      else if( isSetter( method, args ) ) {
        setValue( method, args[0] );
        return null;
      }
      else {
        // Anything else, such as a two-argument method or a one-argument method not named set...,
        // is rejected.
        throw new IllegalArgumentException( "Can't handle method: " +
                method.getName() );
      }
    }

    private boolean isSetter( Method method, Object[] args ) {
      return args != null
              && args.length == 1
              && method.getName().startsWith( "set" );
    }

    private void setValue( Method method, Object value ) {
      // Strips "set" and lowercases the whole rest, so setFirstName stores under "firstname". That
      // is the same key getFirstName and isFirstName read, and getFirstname shares it too.
      String fieldName = method.getName().substring( 3 ).toLowerCase();
      // A null array is refused. An unset array field reads as an empty array instead.
      if( method.getParameterTypes()[0].isArray() && value == null ) {
        throw new IllegalArgumentException( "Can't set array to null: " +
                method.getName() );
      }
      _values.put( fieldName, value );
    }

    private boolean isGetter( Method method, Object[] args ) {
      return (args == null || args.length == 0)
              && (method.getName().startsWith( "is" )
              || method.getName().startsWith( "get" ));
    }

    private Object getValue( Method method ) {
      String fieldName;
      // The "is" prefix is checked first, so isActive reads key "active" and getActive reads the
      // same key.
      if( method.getName().startsWith( "is" ) ) {
        fieldName = method.getName().substring( 2 ).toLowerCase();
      }
      else {
        fieldName = method.getName().substring( 3 ).toLowerCase();
      }
      Object value = _values.get( fieldName );
      // An unset array field yields a new zero-length array of the component type on each call,
      // for example new Entity[0] for Entity[]. Other unset fields return null, and for a
      // primitive return type such as boolean the proxy then throws NullPointerException.
      if( method.getReturnType().isArray() && value == null ) {
        value = Array.newInstance( method.getReturnType().getComponentType(), 0 );
      }
      return value;
    }
  }

  private static class EntityMockFactory extends EntityFactory {
    /**
     * Next id magnitude for this factory; ids handed out are -1, -2, -3 and so on.
     */
    private int _nextId = 1;

    private void setEntityFactory() {
      setEntityFactory( this );
    }

    @Override
    public Object newEntity( Class entityType ) {
      return newEntityMock( entityType );
    }

    @Override
    public Object newEntity( String entityName ) {
      // Only the Class-taking creation methods produce mocks. The String variants throw.
      throw new UnsupportedOperationException( "Cannot call newEntity(String) on EntityMockFactory. Use newEntity(Class) instead." );
    }

    @Override
    public Object newTempEntity( Class entityType ) {
      return newEntityMock( entityType );
    }

    @Override
    public Object newTempEntity( String entityName ) {
      throw new UnsupportedOperationException( "Cannot call newTempEntity(String) on EntityMockFactory. Use newTempEntity(Class) instead." );
    }

    @Override
    public Object newEntity( Object parentEntity, Class entityType ) {
      // parentEntity is ignored, so a child mock is built the same way as any other mock.
      return newEntityMock( entityType );
    }

    @Override
    public Object newEntity( Object parentEntity, String entityName ) {
      throw new UnsupportedOperationException( "Cannot call newEntity(Object, String) on EntityMockFactory. Use newEntity(Object, Class) instead." );
    }

    @Override
    public Object addEntity( Object entity ) {
      // addEntity and the Class-based lookups throw IllegalArgumentException, while the
      // String-based ones throw UnsupportedOperationException. No mock is ever stored for lookup.
      throw new IllegalArgumentException( "Cannot call addEntity on EntityMockFactory" );
    }

    @Override
    public Object getEntityByRef( Class entityType, String publicId ) {
      throw new IllegalArgumentException( "Cannot call getEntityByRef on EntityMockFactory" );
    }

    @Override
    public Object getEntityByRef(String entityName, String publicId) {
      throw new UnsupportedOperationException( "Cannot call getEntityByRef on EntityMockFactory" );
    }

    @Override
    public Object getEntityByRef( Object parentEntity, Class entityType, String publicId ) {
      throw new IllegalArgumentException( "Cannot call getEntityByRef on EntityMockFactory" );
    }

    @Override
    public Object getEntityByRef( Object parentEntity, String entityName, String publicId ) {
      throw new UnsupportedOperationException( "Cannot call getEntityByRef on EntityMockFactory" );
    }
    
    private KeyableEntity newEntityMock( Class entityType ) {
      KeyableEntity entity = EntityMock.newEntityMock( entityType );
      // The value is negated before the increment takes effect: with _nextId at 1 the mock gets -1
      // and _nextId becomes 2.
      EntityMock.setId( entity, -(_nextId++) );
      return entity;
    }
  }
}
