// Stand-in for the maker's gw.xml.xsd.XSDSource: a schema source; nothing of it is called, and null is accepted.
package gw.xml.xsd;

public interface XSDSource {
}
