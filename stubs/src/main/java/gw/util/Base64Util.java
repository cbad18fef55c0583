// Stand-in for the maker's gw.util.Base64Util: standard Base64 through java.util.Base64.
package gw.util;

import java.util.Base64;

public class Base64Util {

  public static String encode( byte[] bytes ) {
    return Base64.getEncoder().encodeToString( bytes );
  }
}
