// Stand-in for the maker's gw.xml.XMLNodeFactory: makes the node for each parsed element.
package gw.xml;

public class XMLNodeFactory {

  public XMLNode newNode( String name ) {
    return new XMLNode( name );
  }
}
