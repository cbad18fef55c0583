// Stand-in for Cotta's TPath: a path of names, absolute or relative, written with '/'.
package net.sf.cotta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TPath {

  private final boolean _absolute;
  private final List<String> _names;

  private TPath( boolean absolute, List<String> names ) {
    _absolute = absolute;
    _names = names;
  }

  /**
   * Splits on '/' and '\'; a leading separator makes the path absolute.
   */
  public static TPath parse( String path ) {
    List<String> names = new ArrayList<String>();
    for ( String name : path.split( "[/\\\\]" ) ) {
      if ( name.length() > 0 ) {
        names.add( name );
      }
    }
    return new TPath( path.startsWith( "/" ) || path.startsWith( "\\" ), names );
  }

  public boolean isRelative() {
    return !_absolute;
  }

  String lastName() {
    return _names.isEmpty() ? "" : _names.get( _names.size() - 1 );
  }

  TPath parent() {
    return new TPath( _absolute, _names.subList( 0, Math.max( 0, _names.size() - 1 ) ) );
  }

  TPath join( String name ) {
    List<String> names = new ArrayList<String>( _names );
    names.add( name );
    return new TPath( _absolute, names );
  }

  /**
   * The relative path that leads from base to this path.
   */
  TPath pathFrom( TPath base ) {
    int common = 0;
    while ( common < _names.size() && common < base._names.size()
            && _names.get( common ).equals( base._names.get( common ) ) ) {
      common++;
    }
    List<String> names = new ArrayList<String>( Collections.nCopies( base._names.size() - common, ".." ) );
    names.addAll( _names.subList( common, _names.size() ) );
    return new TPath( false, names );
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    for ( String name : _names ) {
      if ( sb.length() > 0 || _absolute ) {
        sb.append( '/' );
      }
      sb.append( name );
    }
    return sb.length() == 0 && _absolute ? "/" : sb.toString();
  }
}
