// Stand-in for the maker's gw.xml.IXMLNodeFormat: whether writeTo indents the elements.
package gw.xml;

public interface IXMLNodeFormat {

  IXMLNodeFormat INDENTED = new IXMLNodeFormat() {
    public boolean isIndented() {
      return true;
    }
  };

  IXMLNodeFormat COMPACT = new IXMLNodeFormat() {
    public boolean isIndented() {
      return false;
    }
  };

  boolean isIndented();
}
