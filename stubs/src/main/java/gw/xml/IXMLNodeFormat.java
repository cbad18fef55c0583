// Stand-in for the maker's gw.xml.IXMLNodeFormat: whether writeTo indents the elements.
package gw.xml;

public interface IXMLNodeFormat {

  IXMLNodeFormat INDENTED = new IXMLNodeFormat() {
    public boolean isIndented() {
      return true;
    }
  };

  boolean isIndented();
}
