// Stand-in for the maker's gw.xml.XMLParser, on the JDK's DOM parser; it takes handleCommentedElements and the XSDSource without acting on them.
package gw.xml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import gw.xml.xsd.XSDSource;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParser<T extends XMLNode> {

  private final XMLNodeFactory _factory;

  public XMLParser( XMLNodeFactory factory ) {
    _factory = factory;
  }

  /**
   * Returns the root node; malformed input throws XMLParseException naming the source.
   */
  @SuppressWarnings( "unchecked" )
  public T parseInputStream( InputStream in, String name, boolean handleCommentedElements, XSDSource xsdSource ) throws IOException {
    try {
      DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      builder.setErrorHandler( new DefaultHandler() );
      return (T) toNode( builder.parse( in ).getDocumentElement() );
    } catch ( SAXException e ) {
      throw new XMLParseException( "could not parse " + name, e );
    } catch ( ParserConfigurationException e ) {
      throw new XMLParseException( "could not parse " + name, e );
    }
  }

  /** The node's text is its own text, trimmed of the space that indenting adds. */
  private XMLNode toNode( Element element ) {
    XMLNode node = _factory.newNode( element.getTagName() );
    NamedNodeMap attributes = element.getAttributes();
    for ( int i = 0; i < attributes.getLength(); i++ ) {
      Attr attribute = (Attr) attributes.item( i );
      node.setAttributeValue( attribute.getName(), attribute.getValue() );
    }
    StringBuilder text = new StringBuilder();
    for ( Node child = element.getFirstChild(); child != null; child = child.getNextSibling() ) {
      if ( child instanceof Element ) {
        node.addChild( toNode( (Element) child ) );
      } else if ( child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE ) {
        text.append( child.getNodeValue() );
      }
    }
    if ( text.toString().trim().length() > 0 ) {
      node.setText( text.toString().trim() );
    }
    return node;
  }
}
