package com.elnovio.commons.util;

import gw.util.Base64Util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Random;

/**
 * Generates a unique global identifier, which will include the bytes of the
 * localhost address, plus random 32 bit numbers, plus a 32 bit number that is
 * incremented for each generate from the start of the program. Finally it will
 * Base-64 encode the composed bytes, replacing characters '/', '+' and '='.
 */
public class GUIDGenerator {

  /**
   * Changed only while _lock is held. It wraps to negative after Integer.MAX_VALUE, so counter
   * values repeat only after 2^32 GUIDs.
   */
  private static int _counter = 0;
  private static final Random _random = new Random();

  private static InetAddress _localAddress;

  private static final Object _lock = new Object();

  static {
    // If the host name cannot be resolved, the loopback bytes are used, so all such hosts share
    // the same address part.
    try {
      _localAddress = InetAddress.getLocalHost();
    } catch (UnknownHostException e) {
      e.printStackTrace();
      try {
        _localAddress = InetAddress.getByAddress(new byte[]{ 127, 0, 0, 1 });
      } catch (UnknownHostException x) {
        x.printStackTrace();
      }
    }
  }

  @Deprecated
  /**
   * Creates a short globally unique base-64 string from the local address,
   * one random integer and the counter.
   */
  public static  String newGUID() {
    // The lock keeps the counter increment and the shared Random consistent across threads.
    synchronized (_lock) {
      byte[] address = _localAddress.getAddress();

      // Layout is address bytes (4 for IPv4, 16 for IPv6), one random int, then the counter. For
      // IPv4 that is 12 bytes, or 16 base-64 characters with no padding.
      byte[] guid = new byte[address.length + 8];

      // Put in our local address into the first part of the array
      int currentPos = 0;
      System.arraycopy(address, currentPos, guid, 0, address.length);
      currentPos += address.length;

      // put in our random integer
      intToDWord( _random.nextInt(), guid, currentPos);
      currentPos += 4;

      // Put in our counter
      intToDWord(_counter++, guid, currentPos);

      // encode
      String base64 = Base64Util.encode(guid);

      // replace bad characters
      base64 = base64.replace('/', '_');
      base64 = base64.replace('+', '-');
      base64 = base64.replace('=', '.');

      return base64;
    }
  }

  /**
   * generates the longer GUID (Global Unique Identifier) from the local
   * address, eight random integers and the counter. creates a globally unique
   * base-64 string.
   *
   * @return a String that contains a GUID
   */
  public static String generateGUID() {
    synchronized (_lock) {
      byte[] address = _localAddress.getAddress();

      // For IPv4 the layout is 4 address bytes, eight random ints and the counter, 40 bytes in
      // total. With standard padding that encodes to 56 characters ending in "..".
      byte[] guid = new byte[address.length + 36];

      // Put in our local address into the first part of the array
      int currentPos = 0;
      System.arraycopy(address, currentPos, guid, 0, address.length);
      currentPos += address.length;

      // put in our random integers
      intToDWord(_random.nextInt(), guid, currentPos);
      currentPos += 4;
      intToDWord(_random.nextInt(), guid, currentPos);
      currentPos += 4;
      intToDWord(_random.nextInt(), guid, currentPos);
      currentPos += 4;
      intToDWord(_random.nextInt(), guid, currentPos);
      currentPos += 4;

      intToDWord(_random.nextInt(), guid, currentPos);
      currentPos += 4;
      intToDWord(_random.nextInt(), guid, currentPos);
      currentPos += 4;
      intToDWord(_random.nextInt(), guid, currentPos);
      currentPos += 4;
      intToDWord(_random.nextInt(), guid, currentPos);
      currentPos += 4;

      // Put in our counter
      intToDWord(_counter++, guid, currentPos);

      // encode
      String base64 = Base64Util.encode(guid);

      // replace bad characters
      base64 = base64.replace('/', '_');
      base64 = base64.replace('+', '-');
      base64 = base64.replace('=', '.');

      return base64;
    }
  }

  /**
   * Writes i big-endian into dest[startPos..startPos+3], so 0x01020304 becomes 01 02 03 04. dest
   * needs four free bytes from startPos.
   */
  private static void intToDWord(int i, byte[] dest, int startPos) {
    dest[startPos++] = (byte)((i >>> 24) & 0xFF);
    dest[startPos++] = (byte)((i >> 16) & 0xFF);
    dest[startPos++] = (byte)((i >> 8) & 0xFF);
    dest[startPos] = (byte)(i & 0xFF);
  }

}
