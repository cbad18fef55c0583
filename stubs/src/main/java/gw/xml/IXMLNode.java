// Stand-in for the maker's gw.xml.IXMLNode: a node that writes itself as XML text.
package gw.xml;

import java.io.IOException;
import java.io.OutputStream;

public interface IXMLNode {

  void writeTo( OutputStream out, IXMLNodeFormat format ) throws IOException;
}
