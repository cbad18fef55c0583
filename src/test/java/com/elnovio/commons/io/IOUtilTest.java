/*
 * Exercises FileUtil's write, append and read methods on a temporary file, and IOUtil.readLines
 * over stream factories. The factories cover a file, a class resource, a missing resource, and a
 * reader that records whether it was closed.
 */
package com.elnovio.commons.io;

import static org.junit.Assert.*;

import com.elnovio.util.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IOUtilTest {
  @Rule
  public TemporaryFolder _tmp = new TemporaryFolder();

  /**
   * Collects every line that readLines hands to the block, in order, so a factory's whole content
   * can be compared as a list.
   */
  private static List<String> lines(StreamFactory<BufferedReader> factory) throws IOException {
    final List<String> lines = new ArrayList<String>();
    IOUtil.readLines(factory, new LineBlock() {
      public void run(String line) {
        lines.add(line);
      }
    });
    return lines;
  }

  @Test
  public void writesAppendsAndReadsFilesAndResources() throws IOException {
    File f = _tmp.newFile("f.txt");
    FileUtil.writeLines(f, Arrays.asList("old"));
    // This second write replaces the "old" line rather than appending to it, so only a and b
    // remain.
    FileUtil.writeLines(f, Arrays.asList("a", "b"));
    FileUtil.appendLines(f, Arrays.asList("c"));
    FileUtil.appendChars(f, new StreamBlock<Writer>() {
      public void run(Writer w) throws IOException {
        w.write("d");
      }
    });
    // Lines written by writeLines and appendLines each end with the platform separator, while the
    // "d" written through the Writer has none, giving a, nl, b, nl, c, nl, d.
    String nl = System.getProperty("line.separator");
    assertEquals("a" + nl + "b" + nl + "c" + nl + "d", new String(FileUtil.readBytes(f), "UTF-8"));
    assertEquals(Arrays.asList("a", "b", "c", "d"), lines(new BufferedFileReaderFactory(f)));

    // writeBytes truncates the text written above, so after the append the file holds exactly 1,
    // 2, 3.
    FileUtil.writeBytes(f, new StreamBlock<OutputStream>() {
      public void run(OutputStream out) throws IOException {
        out.write(new byte[] {1, 2});
      }
    });
    FileUtil.appendBytes(f, new StreamBlock<OutputStream>() {
      public void run(OutputStream out) throws IOException {
        out.write(3);
      }
    });
    assertArrayEquals(new byte[] {1, 2, 3}, FileUtil.readBytes(f));

    assertEquals(Arrays.asList("first", "second"),
        lines(new BufferedClassResourceReaderFactory(IOUtilTest.class, "com/elnovio/commons/io/IOUtilTest.txt")));
  }

  @Test
  public void missingResourceFailsAndStreamClosesWhenBlockThrows() throws IOException {
    try {
      // A missing resource must fail with an IOException when the factory opens it.
      lines(new BufferedClassResourceReaderFactory(IOUtilTest.class, "com/elnovio/commons/io/none.txt"));
      fail();
    } catch (IOException expected) {
    }
    // A one-element array lets the anonymous reader record the close from inside its final scope.
    final boolean[] closed = {false};
    try {
      IOUtil.readLines(new StreamFactory<BufferedReader>() {
        public BufferedReader open() {
          return new BufferedReader(new StringReader("x")) {
            public void close() {
              closed[0] = true;
            }
          };
        }
      }, new LineBlock() {
        public void run(String line) {
          // The block throws on the first line, "x"; the test expects the same exception to
          // propagate and the reader to be closed anyway.
          throw new IllegalStateException(line);
        }
      });
      fail();
    } catch (IllegalStateException expected) {
      assertEquals("x", expected.getMessage());
    }
    assertTrue(closed[0]);
  }
}
