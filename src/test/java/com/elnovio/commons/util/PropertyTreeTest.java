/*
 * Checks that PropertyTree splits dotted keys into nested nodes and finds them by path. It also
 * covers list values, the order of children, merging more properties into a subtree, and turning
 * the tree back into the same Properties.
 */
package com.elnovio.commons.util;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Properties;
import org.junit.Test;

public class PropertyTreeTest {

  @Test
  public void buildsTreeFromDottedKeys() {
    Properties props = new Properties();
    props.setProperty( "db.pool.size", "5" );
    props.setProperty( "db.hosts", "a, b\tc" );
    props.setProperty( "db.name", "x" );
    PropertyTree root = new PropertyTree( props );

    PropertyTree db = root.getChild( "db" );
    // No key is exactly "db", so this intermediate node has no value of its own.
    assertNull( db.getValue() );
    assertEquals( "5", root.getChild( Arrays.asList( "db", "pool" ), "size" ).getValue() );
    assertNull( root.getChild( Arrays.asList( "no" ), "size" ) );
    // The value is split on commas and whitespace alike: "a, b\tc" gives a, b, c.
    assertEquals( Arrays.asList( "a", "b", "c" ), db.getChild( "hosts" ).getValueAsArray() );

    // Children come back sorted by key (hosts, name, pool), not in the order they were set.
    Iterator<PropertyTree> it = db.iterator();
    assertEquals( "hosts", it.next().getKey() );
    assertEquals( "name", it.next().getKey() );
    assertEquals( "pool", it.next().getKey() );

    Properties more = new Properties();
    more.setProperty( "db.pool.max", "9" );
    // Although added on the db node, the key db.pool.max lands as pool.max under db, and no nested
    // db child appears.
    db.addProperties( more );
    assertEquals( "9", db.getChild( Collections.singletonList( "pool" ), "max" ).getValue() );
    assertNull( db.getChild( "db" ) );
  }

  @Test
  public void roundTripsThroughTree() {
    Properties props = new Properties();
    props.setProperty( "top", "1" );
    props.setProperty( "a", "inner" );
    props.setProperty( "a.b", "2" );
    // A key that has both a value and children ("a"), and one with an empty segment ("a..c"), must
    // both survive the round trip unchanged.
    props.setProperty( "a..c", "3" );
    props.setProperty( "x.y.z", "4" );
    assertEquals( props, new PropertyTree( props ).makePropertiesFromTree() );

    Properties trailing = new Properties();
    trailing.setProperty( "p.q.", "5" );
    // A trailing dot is dropped: "p.q." comes back as "p.q".
    assertEquals( "{p.q=5}", new PropertyTree( trailing ).makePropertiesFromTree().toString() );
  }
}
