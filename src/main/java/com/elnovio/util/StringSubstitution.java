package com.elnovio.util;

public class StringSubstitution
{

  public static interface Exchanger {
    // If it cannot be found, return null. Do not think about adding the delimiters, because this has happened
    // and is now in a different StringBuffer.
    String exchange( String token );
  }

  private String _startDelim;
  private String _endDelim;
  private Exchanger _exchanger;

  public StringSubstitution( String startDelim, String endDelim, Exchanger exchanger )
  {
    _startDelim = startDelim;
    _endDelim = endDelim;
    _exchanger = exchanger;
  }

  /**
   * returns the substituted string.  Strings with delimters for which there is no key are left as is.
   */
  public String substitute( String source )
  {
    // Null in, null out.
    if( source == null ) {
      return null;
    }

    // This should be the most likely initial size (assuming substitutions) and makes the buffer much faster.
    StringBuffer out = new StringBuffer( source.length() );
    int pos = 0;
    while( pos < source.length() ) {
      int nextStart = source.indexOf( _startDelim, pos );
      if( nextStart == -1 ) {
        out.append( source.substring( pos ) ); // cannot find start, no way end will be found...
        break; // we're done
      }
      out.append( source.substring( pos, nextStart ) );
      // The end search starts after the start delimiter, so one shared delimiter such as "%" pairs
      // as %name%.
      pos = nextStart + _startDelim.length();
      // Nested starts are not matched: with "${" and "}", "${a${b}" yields the token "a${b".
      int nextEnd = source.indexOf( _endDelim, pos );

      if( nextEnd == -1 ) {
        // For an unclosed start, the rest of the text, delimiter included, is copied verbatim.
        out.append( source.substring( nextStart ) ); // cannot find end, no way for anything else...
        break; // we're done
      }
      String token = source.substring( pos, nextEnd );
      // Replacements are not rescanned. With "${" "}" and only x mapped to "1", "a${x}b${y}"
      // becomes "a1b${y}".
      String swapped = _exchanger.exchange( token );
      if( swapped != null ) {
        out.append( swapped );
      } else {
          // no swap, just copy in the exchange
          out.append( _startDelim );
          out.append( token );
          out.append( _endDelim );
      }
      pos = nextEnd + _endDelim.length();

    }

    return out.toString();
  }
}
