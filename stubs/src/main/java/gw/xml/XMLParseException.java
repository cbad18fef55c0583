// Stand-in for the maker's gw.xml.XMLParseException: unchecked, naming what could not be parsed.
package gw.xml;

public class XMLParseException extends RuntimeException {

  public XMLParseException( String message, Throwable cause ) {
    super( message, cause );
  }
}
