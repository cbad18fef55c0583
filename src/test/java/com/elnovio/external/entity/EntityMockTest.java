/*
 * Checks EntityMock proxies. Setters store values that getters return, an unset array reads as
 * empty, and ids are set through setId. Equality, hash and toString follow the stored fields, and
 * a delegate's getter overrides the stored value until the delegate is removed. It also checks the
 * EntityFactory that initEntityFactory installs.
 */
package com.elnovio.external.entity;

import static org.junit.Assert.*;

import org.junit.Test;

public class EntityMockTest {

  /**
   * String, boolean and array properties cover plain getters, an is-getter, and a getter that is
   * never set.
   */
  interface Person extends KeyableEntity {
    String getName();
    void setName( String name );
    boolean isActive();
    void setActive( boolean active );
    String[] getTags();
  }

  @Test
  public void mockStoresFieldsIdAndDelegates() {
    Person person = (Person) EntityMock.newEntityMock( Person.class );
    person.setName( "Ann" );
    person.setActive( true );
    EntityMock.setId( person, 7 );
    assertEquals( "Ann", person.getName() );
    assertTrue( person.isActive() );
    assertEquals( 0, person.getTags().length );
    assertEquals( 7, person.getID().getValue() );

    Person twin = (Person) EntityMock.newEntityMock( Person.class );
    twin.setName( "Ann" );
    twin.setActive( true );
    EntityMock.setId( twin, 7 );
    // Two mocks with the same fields and id are equal with equal hashes; changing one name is
    // enough to break equality.
    assertEquals( person, twin );
    assertEquals( person.hashCode(), twin.hashCode() );
    twin.setName( "Bob" );
    assertFalse( person.equals( twin ) );
    assertTrue( twin.toString().contains( "name=Bob" ) );

    // The delegate does not implement Person, so its getName is matched by method name.
    Object delegate = new Object() {
      public String getName() { return "delegated"; }
    };
    EntityMock.addDelegate( person, delegate );
    assertEquals( "delegated", person.getName() );
    EntityMock.removeDelegate( person, delegate );
    // Once the delegate is removed, the stored "Ann" shows again, so the delegate never overwrote
    // it.
    assertEquals( "Ann", person.getName() );
  }

  @Test
  public void factoryCountsIdsDownAndRefusesNames() {
    EntityMock.initEntityFactory();
    EntityFactory factory = EntityFactory.getInstance();
    // The factory hands out negative ids counting down from -1, shared by newEntity and
    // newTempEntity.
    assertEquals( -1, ((Person) factory.newEntity( Person.class )).getID().getValue() );
    assertEquals( -2, ((Person) factory.newTempEntity( Person.class )).getID().getValue() );
    try {
      // Creating by name is unsupported, while addEntity and getEntityByRef reject their arguments
      // with IllegalArgumentException.
      factory.newEntity( "Person" );
      fail();
    } catch ( UnsupportedOperationException expected ) {
    }
    try {
      factory.addEntity( new Object() );
      fail();
    } catch ( IllegalArgumentException expected ) {
    }
    try {
      factory.getEntityByRef( Person.class, "p1" );
      fail();
    } catch ( IllegalArgumentException expected ) {
    }
  }
}
