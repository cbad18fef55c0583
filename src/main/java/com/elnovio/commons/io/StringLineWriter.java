/*
 * Holds text as an editable list of lines addressed by 1-based number and records whether any
 * mutator ran. The string constructor splits on CRLF, CR or LF. toString joins lines with LF only,
 * so line endings come back normalized.
 */
package com.elnovio.commons.io;

import java.util.ArrayList;
import java.util.List;

public class StringLineWriter 
{
  
  public StringLineWriter() {  _lines = new ArrayList<StringBuilder>(); }
  
  public StringLineWriter( String source ) {
    _lines = new ArrayList<StringBuilder>();
    // split drops trailing empty strings, so "a\nb\n" yields two lines, while "" yields one empty
    // line.
    String lines[] = source.split( "(\r\n?)|\n" );
    for ( String line: lines ) {
      _lines.add( new StringBuilder(line) );
    }
  }
  
  public String getLine( int lineNumber ) {
    // Only the upper bound returns null: for three lines, 4 gives null, but 0 or less reaches get
    // with a negative index and throws.
    if ( _lines.size() < lineNumber ) {
      return null; 
    } else {
      return _lines.get(lineNumber-1).toString();
    }
  }
  
  public void setLine( int lineNumber, Object contents ) {
    StringBuilder line = _lines.get(lineNumber-1);
    line.setLength(0);
    line.append(contents);
    _hasChanged = true;
  }
  
  public void appendToLine( int lineNumber, Object contents ) {
    StringBuilder line = _lines.get(lineNumber-1);
    line.append(contents);
    _hasChanged = true;
  }
  
  public void removeLine( int lineNumber ) {
    _lines.remove( lineNumber-1 );
    _hasChanged = true;
  }
  
  public void appendLine( Object contents ) {
    StringBuilder line = new StringBuilder();
    line.append(contents);
    _lines.add(line);
    _hasChanged = true;
  }

  public void insertLine( int lineNumber, Object contents ) {
    StringBuilder line = new StringBuilder();
    line.append(contents);
    // A lineNumber one past the last line adds at the end, the same as appendLine.
    _lines.add(lineNumber-1, line);
    _hasChanged = true;
  }
 
  
  public int getNumLines() {
    return _lines.size();
  }
  
  public String toString() {
    StringBuilder out = new StringBuilder();
    for ( StringBuilder line: _lines ) {
      out.append(line);
      out.append("\n");
    } 
    // An empty list yields ""; otherwise the LF appended after the last line is dropped.
    if ( out.length() == 0 ) {
      return "";
    }
    return out.subSequence(0, out.length()-1).toString();
  }
  
  public boolean hasChanged() {
    return _hasChanged;
  }
 
  /**
   * Package-private, so same-package code can edit lines directly without setting _hasChanged.
   */
  List<StringBuilder> _lines;
  private boolean _hasChanged = false;
}
