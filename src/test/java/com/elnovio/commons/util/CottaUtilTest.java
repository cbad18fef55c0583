/*
 * Tests CottaUtil on a JUnit temporary folder. It covers sorted listings of files and directories,
 * recursive path lists, copying a stream into folders that do not exist yet, and byte-by-byte
 * content comparison. It also covers finding a class's package directory both on disk and inside a
 * jar, and writing and parsing XML nodes. The file helper maps a path relative to the temp root to
 * a cotta TFile, and the strings helper turns results into comparable text.
 */
package com.elnovio.commons.util;

import static org.junit.Assert.*;

import com.elnovio.util.FileUtil;
import com.elnovio.util.ScopedThreadLocal;

import gw.xml.IXMLNodeFormat;
import gw.xml.XMLNode;
import gw.xml.XMLNodeFactory;
import gw.xml.XMLParseException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sf.cotta.TDirectory;
import net.sf.cotta.TDirectoryFilter;
import net.sf.cotta.TEntry;
import net.sf.cotta.TFile;
import net.sf.cotta.TFileFactory;
import net.sf.cotta.TFileFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CottaUtilTest {
  @Rule
  public TemporaryFolder _tmp = new TemporaryFolder();

  /**
   * Entries reduce to their own name and anything else to its toString, so the entry arrays and
   * the tree path lists can both be compared against plain strings.
   */
  private static List<String> strings(List<?> items) {
    List<String> strings = new ArrayList<String>();
    for (Object item : items) {
      strings.add(item instanceof TEntry ? ((TEntry) item).name() : item.toString());
    }
    return strings;
  }

  private TFile file(String path) {
    return TFileFactory.fileFromJavaFile(new File(_tmp.getRoot(), path));
  }

  @Test
  public void listsSortedAndWalksTree() throws IOException {
    // A trailing slash marks a directory made with mkdir and the rest become empty files. Parents
    // are created first, and the assertion fails if a name already exists.
    for (String path : new String[] {"a/b.txt", "a/c/", "B/x.txt", "y.txt", "Z.txt"}) {
      File f = new File(_tmp.getRoot(), path);
      f.getParentFile().mkdirs();
      assertTrue(path.endsWith("/") ? f.mkdir() : f.createNewFile());
    }
    TDirectory root = TFileFactory.directoryFromJavaFile(_tmp.getRoot());

    // Sorting is by character code, so uppercase names come first: "B" before "a", "Z.txt" before
    // "y.txt". Only direct children are listed, and files and directories are listed apart.
    assertEquals(Arrays.asList("B", "a"), CottaUtil.listDirNamesSorted(root, TDirectoryFilter.ALL));
    assertEquals(Arrays.asList("B", "a"), strings(Arrays.asList(CottaUtil.listDirsSorted(root, TDirectoryFilter.ALL))));
    assertEquals(Arrays.asList("Z.txt", "y.txt"), CottaUtil.listFileNamesSorted(root, TFileFilter.ALL));
    assertEquals(Arrays.asList("Z.txt", "y.txt"), strings(Arrays.asList(CottaUtil.listFilesSorted(root, TFileFilter.ALL))));

    // Files in subdirectories come before the root's own files, in sorted directory order; the
    // empty directory a/c contributes no file.
    assertEquals(Arrays.asList("B/x.txt", "a/b.txt", "Z.txt", "y.txt"), strings(CottaUtil.treeAsFilePathList(root)));
    List<String> dirs = strings(CottaUtil.treeAsDirPathList(root));
    // The directory list includes the root itself as an empty path, which is dropped before the
    // comparison; the empty a/c still appears.
    dirs.remove("");
    assertEquals(Arrays.asList("B", "a", "a/c"), dirs);
  }

  @Test
  public void copiesStreamIntoNewFoldersAndComparesContents() throws IOException {
    // (byte) i wraps past 127 into negatives, so 600 bytes run through all 256 byte values more
    // than twice.
    byte[] bytes = new byte[600];
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = (byte) i;
    }
    FileUtil.write(new File(_tmp.getRoot(), "orig.bin"), bytes);
    // Neither x nor y exists yet, so copyFrom must create the parent folders of the target.
    CottaUtil.copyFrom(new ByteArrayInputStream(bytes), file("x/y/copy.bin"));
    assertTrue(CottaUtil.contentsEqual(file("orig.bin"), file("x/y/copy.bin")));
  }

  @Test
  public void contentsDifferInAByteOrInLength() throws IOException {
    CottaUtil.copyFrom(new ByteArrayInputStream(new byte[] {1, 2}), file("a"));
    CottaUtil.copyFrom(new ByteArrayInputStream(new byte[] {1, 3}), file("b"));
    CottaUtil.copyFrom(new ByteArrayInputStream(new byte[] {1}), file("c"));
    assertFalse(CottaUtil.contentsEqual(file("a"), file("b")));
    // a and b have the same length but differ at index 1; c is a one-byte prefix of a, so a length
    // difference alone must make the contents unequal.
    assertFalse(CottaUtil.contentsEqual(file("a"), file("c")));
  }

  @Test
  public void findsClassPackageInFolderAndInJar() throws IOException {
    // Scope is nested in ScopedThreadLocal, so its package directory is the one that holds
    // ScopedThreadLocal.class, read from the compiled classes folder.
    TDirectory dir = CottaUtil.getClassResourcePackageAsTDirectory(ScopedThreadLocal.Scope.class);
    assertTrue(CottaUtil.listFileNamesSorted(dir, TFileFilter.ALL).contains("ScopedThreadLocal.class"));

    // log4j's Logger is loaded from a jar, so this package directory lies inside an archive;
    // listing it must still show Logger.class and the spi subpackage.
    TDirectory jarDir = CottaUtil.getClassResourcePackageAsTDirectory(org.apache.log4j.Logger.class);
    assertTrue(CottaUtil.listFileNamesSorted(jarDir, TFileFilter.ALL).contains("Logger.class"));
    assertTrue(CottaUtil.listDirNamesSorted(jarDir, TDirectoryFilter.ALL).contains("spi"));
  }

  @Test
  public void writeXMLNodeThenParseXMLNodeGivesTheSameNode() throws Exception {
    XMLNode root = new XMLNode("order");
    // The &, quotes and space here, and the < in the text below, must be escaped on write and
    // restored on parse for the round trip to hold.
    root.setAttributeValue("id", "7 & \"x\"");
    XMLNode line = new XMLNode("line");
    line.setAttributeValue("qty", "2");
    line.setText("a < b");
    XMLNode note = new XMLNode("note");
    note.setText("nested");
    line.addChild(note);
    root.addChild(line);
    // The sub folder does not exist yet, so writeXMLNode must create it.
    TFile file = TFileFactory.fileFromJavaFile(new File(_tmp.getRoot(), "sub/order.xml"));

    CottaUtil.writeXMLNode(root, file, IXMLNodeFormat.INDENTED);
    XMLNode parsed = CottaUtil.parseXMLNode(new XMLNodeFactory(), file, null);

    String written = FileUtil.getContent(new File(_tmp.getRoot(), "sub/order.xml"));
    assertTrue(written, written.contains("<note>nested</note>"));
    ByteArrayOutputStream again = new ByteArrayOutputStream();
    parsed.writeTo(again, IXMLNodeFormat.INDENTED);
    // Writing the parsed node in the same format must reproduce the file exactly, which shows that
    // parsing keeps everything writeXMLNode emits.
    assertEquals(written, again.toString("UTF-8"));
  }

  @Test
  public void malformedOrMissingFileGivesXMLParseException() throws Exception {
    File bad = new File(_tmp.getRoot(), "bad.xml");
    // The mismatched closing tag makes the file malformed. Both the malformed file and a missing
    // one must raise XMLParseException whose message names only the file, not its full path.
    FileUtil.write(bad, "<a><b></a>");
    try {
      CottaUtil.parseXMLNode(new XMLNodeFactory(), TFileFactory.fileFromJavaFile(bad), null);
      fail();
    } catch (XMLParseException e) {
      assertEquals("could not parse bad.xml", e.getMessage());
    }
    try {
      CottaUtil.parseXMLNode(new XMLNodeFactory(), TFileFactory.fileFromJavaFile(new File(_tmp.getRoot(), "none.xml")), null);
      fail();
    } catch (XMLParseException e) {
      assertEquals("could not parse none.xml", e.getMessage());
    }
  }
}
