// Stand-in for the maker's gw.xml.XMLNode: an element with attributes, text and child nodes.
package gw.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import gw.util.StreamUtil;

public class XMLNode implements IXMLNode {

  private final String _name;
  private final Map<String, String> _attributes = new LinkedHashMap<String, String>();
  private String _text;
  private final List<XMLNode> _children = new ArrayList<XMLNode>();

  public XMLNode( String name ) {
    _name = name;
  }

  public void setAttributeValue( String name, String value ) {
    _attributes.put( name, value );
  }

  public void setText( String text ) {
    _text = text;
  }

  public void addChild( XMLNode child ) {
    _children.add( child );
  }

  /** Writes the node as UTF-8 XML text, each element on a line of its own when indented. */
  public void writeTo( OutputStream out, IXMLNodeFormat format ) throws IOException {
    Writer writer = StreamUtil.getOutputStreamWriter( out );
    writer.write( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" );
    write( writer, format.isIndented() ? "\n" : null );
    writer.flush();
  }

  private void write( Writer writer, String lineStart ) throws IOException {
    writer.write( "<" + _name );
    for ( Map.Entry<String, String> attribute : _attributes.entrySet() ) {
      writer.write( " " + attribute.getKey() + "=\"" + escape( attribute.getValue() ) + "\"" );
    }
    writer.write( ">" );
    if ( _text != null ) {
      writer.write( escape( _text ) );
    }
    String childLineStart = lineStart == null ? null : lineStart + "  ";
    for ( XMLNode child : _children ) {
      if ( childLineStart != null ) {
        writer.write( childLineStart );
      }
      child.write( writer, childLineStart );
    }
    if ( lineStart != null && !_children.isEmpty() ) {
      writer.write( lineStart );
    }
    writer.write( "</" + _name + ">" );
  }

  private static String escape( String text ) {
    return text.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" ).replace( "\"", "&quot;" );
  }
}
