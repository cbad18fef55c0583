/*
 * Builds a tree from a Properties object by splitting each key on dots, so "a.b.c=v" becomes nodes
 * a, b and c with v stored on c, and can flatten it back into Properties. Every node attached
 * through addChild points at the same root, which lets addProperties on any node merge new keys
 * into the whole tree.
 */
package com.elnovio.commons.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

public class PropertyTree implements Comparable {

  private String _key;
  private String _value;
  /**
   * Set to this only by the public constructor; a node made by the private constructor gets it
   * from addChild, so it is null until the node is attached.
   */
  private volatile PropertyTree _root;
  private volatile Map<String, PropertyTree> _children = new HashMap<String, PropertyTree>();

  public PropertyTree(Properties props) {
    // we need to create a root so that our keys get set properly
    _key = null;
    _value = null;
    _root = this;
    fillTree(props);
  }

  private PropertyTree(String key) {
    _key = key;
    _value = null;
  }

  /**
   * A key already present is overwritten, since addProperty reaches the same node and replaces its
   * value.
   */
  protected void fillTree(Properties properties) {
    assert properties != null;
    Set keySet = properties.keySet();
    if (keySet != null) {
      for (Object o : keySet) {
        String key = (String) o;
        String value = (String) properties.get(key);
        makeChildrenFromString(key, value);
      }
    }
  }

  public void addProperties(final Properties prop) {
    _root.fillTree(prop);
  }

  private void makeChildrenFromString(String keydotkey, String value) {
    // Copied into an ArrayList because addProperty removes the head element, which the fixed-size
    // list from Arrays.asList does not allow.
    ArrayList<String> keys = new ArrayList<String>(parsePropertyKeyStringToList(keydotkey));
    addProperty(keys, value);
  }

  public static List<String> parsePropertyKeyStringToList(String prefix) {
    String[] keys = prefix.split("\\.");
    return Arrays.asList(keys);
  }

  /**
   * Joins with dots, so [a, b, c] gives "a.b.c" and an empty list gives an empty string.
   */
  public static String makeStringOutOfPropertyList(List list) {
    StringBuffer strBuf = new StringBuffer();
    int listLastIndex = list.size() - 1;
    int current = 0;
    for (Iterator iterator = list.iterator(); iterator.hasNext();) {
      String s = (String) iterator.next();
      strBuf.append(s);
      if (current < listLastIndex) {
        strBuf.append('.');
      }
      current++;
    }
    return strBuf.toString();
  }

  /**
   * Consumes the key path one element per level: for [a, b] and value v, this node gets or creates
   * child a, which recurses with [b] and sets v on its own child b.
   */
  private void addProperty(ArrayList<String> prefix, String value) {
    if (prefix == null || prefix.size() < 1)
      return ;
    String childString = prefix.remove(0);
    PropertyTree pt = createOrGetChild(childString);
    if (prefix.size() == 0) {
      pt.setValue(value);
    } else {
      pt.addProperty(prefix, value);
    }
  }

  private PropertyTree createOrGetChild(String key) {
    if (key == null)
      throw new IllegalArgumentException("key cannot be null");
    PropertyTree newTree = getChild(key);
    if (newTree == null) {
      newTree = new PropertyTree(key);
      addChild(newTree);
    }
    return newTree;
  }

  private void addChild(PropertyTree child) {
    // children share the root of the tree they are added to
    child._root = _root;
    _children.put(child.getKey(), child);
  }

  public PropertyTree getChild(String name) {
    return _children.get(name);
  }

  /**
   * Returns null as soon as any path element is missing; an empty path just looks up name on this
   * node.
   */
  public PropertyTree getChild(List<String> path, String name) {
    PropertyTree curTree = this;
    for (Iterator iterator = path.iterator(); iterator.hasNext();) {
      String str = (String) iterator.next();
      curTree = curTree.getChild(str);
      if (curTree == null)
        return null;
    }
    return curTree.getChild(name);
  }

  /**
   * Sorts a copy by key, so later changes to the children do not affect the returned iterator.
   */
  public Iterator<PropertyTree> iterator() {
    ArrayList<PropertyTree> list = new ArrayList<PropertyTree>(_children.values());
    Collections.sort(list);
    return list.iterator();
  }

  public Set keySet() {
    return _children.keySet();
  }

  public List getValueAsArray() {
    String value = getValue();
    List<String> l = new ArrayList<String>();
    // values are separated by spaces, tabs or commas; quoted values are not supported
    StringTokenizer strTok = new StringTokenizer(value == null ? "" : value, " \t,");
    while (strTok.hasMoreTokens()) {
      l.add(strTok.nextToken());
    }
    return l;
  }

  public Properties makePropertiesFromTree() {
    Properties prop = new Properties();
    putInPropertiesFile("", prop);
    return prop;
  }

  /**
   * For a tree built from a=1 and a.b=2, the root passes "" to a, which writes a=1, then b gets
   * prefix "a" and writes a.b=2.
   */
  private void putInPropertiesFile(String prefix, Properties prop) {
    String newPrefix = "";
    // only the root has a null key
    if (_key != null) {
      // top level keys get no leading dot
      if ("".equals(prefix)) {
        newPrefix = _key;
      } else {
        newPrefix = prefix + "." + _key;
      }
    }
    if (_value != null) {
      prop.put(newPrefix, _value);
    }
    for (Iterator<PropertyTree> itr = iterator(); itr.hasNext();) {
      PropertyTree pt = itr.next();
      pt.putInPropertiesFile(newPrefix, prop);
    }
  }

  @Override
  public int compareTo(Object o) {
    PropertyTree pt = (PropertyTree) o;
    return getKey().compareTo(pt.getKey());
  }

  public String getKey() {
    return _key;
  }

  void setValue(String value) {
    _value = value;
  }

  public String getValue() {
    return _value;
  }

  @Override
  public String toString() {
    return _key;
  }
}
