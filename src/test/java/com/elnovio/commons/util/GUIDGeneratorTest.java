/*
 * Checks that newGUID and generateGUID return distinct strings drawn from a URL-safe Base64
 * alphabet, at lengths set by the local address size. Once decoded, each GUID must start with the
 * local host's address bytes and end with a four-byte counter that both methods share.
 */
package com.elnovio.commons.util;

import static org.junit.Assert.*;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

@SuppressWarnings("deprecation")
public class GUIDGeneratorTest {

  private static byte[] decode(String guid) {
    // Maps the URL-safe characters back to standard Base64 ('_' to '/', '-' to '+', '.' to '=') so
    // the JDK decoder accepts them.
    return Base64.getDecoder().decode(guid.replace('_', '/').replace('-', '+').replace('.', '='));
  }

  private static int counter(byte[] guid) {
    // Reads the last four bytes as one int, big-endian, which is ByteBuffer's default order.
    return ByteBuffer.wrap(guid, guid.length - 4, 4).getInt();
  }

  @Test
  public void guidsAreDistinctUrlSafeAndOfDocumentedLength() throws Exception {
    int addr = InetAddress.getLocalHost().getAddress().length;
    Set<String> guids = new HashSet<String>();
    for (int i = 0; i < 50; i++) {
      String shortGuid = GUIDGenerator.newGUID();
      String longGuid = GUIDGenerator.generateGUID();
      // Base64 of n bytes takes 4*ceil(n/3) characters. The short GUID holds the address plus 8
      // bytes and the long one the address plus 36. With a 4-byte IPv4 address that is 12 bytes
      // giving 16 characters, and 40 bytes giving 56.
      assertTrue(shortGuid, shortGuid.matches("[A-Za-z0-9_.-]{" + 4 * ((addr + 8 + 2) / 3) + "}"));
      assertTrue(longGuid, longGuid.matches("[A-Za-z0-9_.-]{" + 4 * ((addr + 36 + 2) / 3) + "}"));
      guids.add(shortGuid);
      guids.add(longGuid);
    }
    assertEquals(100, guids.size());
  }

  @Test
  public void guidHoldsAddressAndSharedBigEndianCounter() throws Exception {
    byte[] address = InetAddress.getLocalHost().getAddress();
    byte[] first = decode(GUIDGenerator.newGUID());
    byte[] second = decode(GUIDGenerator.generateGUID());
    byte[] third = decode(GUIDGenerator.newGUID());
    assertArrayEquals(address, Arrays.copyOf(second, address.length));
    assertArrayEquals(address, Arrays.copyOf(third, address.length));
    // The counter taken by generateGUID follows the one from newGUID, so both methods draw on one
    // sequence.
    assertEquals(counter(first) + 1, counter(second));
    assertEquals(counter(first) + 2, counter(third));
  }
}
