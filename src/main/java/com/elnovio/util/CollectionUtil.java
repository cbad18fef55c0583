package com.elnovio.util;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Collection helpers.
 */
public class CollectionUtil {

  /**
   * The items' strings joined with separator; an empty list gives "".
   */
  public static String join( List items, String separator ) {
    return StringUtils.join( items, separator );
  }
}
