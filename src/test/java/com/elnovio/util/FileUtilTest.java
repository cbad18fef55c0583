/*
 * Exercises FileUtil against a per-test JUnit TemporaryFolder: text and byte I/O, copies, and
 * searches and walks over a directory tree. It also covers unique and temporary names, zipping,
 * permission changes, deletion, and name and path arithmetic. One test uses bare relative names in
 * the working directory and removes them in finally. testFolders runs its steps in sequence on one
 * tree, so later assertions depend on what earlier steps created or deleted.
 */
package com.elnovio.util;

import static org.junit.Assert.*;

import com.elnovio.commons.file.FileBlock;

import gw.util.StreamUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import net.sf.cotta.TFile;
import net.sf.cotta.TFileFactory;
import net.sf.cotta.TIoException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

  /**
   * TemporaryFolder creates a fresh root before each test and deletes it afterwards.
   */
  @Rule
  public TemporaryFolder _tmp = new TemporaryFolder();

  /**
   * Only builds a path under the temporary root; nothing exists there until a FileUtil call writes
   * it.
   */
  private File file(String path) {
    return new File(_tmp.getRoot(), path);
  }

  @Test
  public void testTextAndBytes() throws Exception {
    File src = file("in/a.txt");
    // in/ does not exist yet, so write has to create missing parent directories.
    FileUtil.write(src, "one\r\ntwö");
    // readFile works line by line, so CRLF becomes LF and a final newline is added, while
    // getContent returns the text exactly as written.
    assertEquals("one\ntwö\n", FileUtil.readFile(src));
    assertEquals("one\r\ntwö", FileUtil.getContent(src));
    assertEquals("one\r\ntwö", FileUtil.getContent(src.toURI().toURL()));
    // The argument acts as a regular expression that must match an entire line: tw. matches the
    // line twö, but tw alone matches no full line.
    assertTrue(FileUtil.contains(src, "tw."));
    assertFalse(FileUtil.contains(src, "tw"));
    File copy = file("out/deep/b.txt");
    // The copy's parent directories out/deep do not exist beforehand.
    FileUtil.copyFile(src, copy);
    assertEquals("one\r\ntwö", FileUtil.getContent(copy));
    // copyToFile writes the third argument ahead of the URL's content, replacing what the copy
    // held.
    FileUtil.copyToFile(src.toURI().toURL(), copy, "#");
    assertEquals("#one\r\ntwö", FileUtil.getContent(copy));
    // The reader's text lands in a new temporary file encoded as UTF-8, as the byte comparison
    // shows; finally deletes the file.
    File temp = FileUtil.copyToTempFile(new StringReader("ü"), "fut", ".txt");
    try {
      assertArrayEquals("ü".getBytes("UTF-8"), FileUtil.readBytes(temp));
    } finally {
      temp.delete();
    }
    FileUtil.write(copy, new byte[] {1, 2});
    assertArrayEquals(new byte[] {1, 2}, FileUtil.readBytes(copy));
    // With true the writer appends instead of truncating.
    Writer w = FileUtil.getFileWriter(src, true);
    w.write("!");
    w.close();
    assertEquals("one\r\ntwö!", FileUtil.getContent(src));

    // The same writer and reader helpers exist for cotta TFile: é round-trips, and the second,
    // appending writer adds y after it.
    TFile tFile = TFileFactory.fileFromJavaFile(file("t/c.txt"));
    w = FileUtil.getFileWriter(tFile);
    w.write("é");
    w.close();
    w = FileUtil.getFileWriter(tFile, true);
    w.write("y");
    w.close();
    Reader r = FileUtil.getFileReader(tFile);
    assertEquals("éy", StreamUtil.getContent(r));
    r.close();
  }

  @Test
  public void testCopyAndReadEdgeCases() throws Exception {
    File src = _tmp.newFile("s.txt");
    // An empty file reads as an empty string, with no newline added.
    assertEquals("", FileUtil.readFile(src));
    File dest = file("d.txt");
    FileUtil.write(dest, "much longer");
    FileUtil.write(src, "é");
    // Copying over a longer file truncates it, leaving only é.
    FileUtil.copyFile(src, dest);
    assertEquals("é", FileUtil.getContent(dest));
    // Reading the two UTF-8 bytes of é as ISO-8859-1 gives two characters, plus the newline that
    // readFile appends.
    assertEquals("\u00c3\u00a9\n", FileUtil.readFile(dest, "ISO-8859-1"));
    // Copying a directory creates the target as a directory, and the assertions expect it to hold
    // nothing.
    FileUtil.copyFile(_tmp.getRoot(), file("new/dir"));
    assertTrue(file("new/dir").isDirectory());
    assertEquals(0, file("new/dir").list().length);
  }

  @Test
  public void testFolders() throws Exception {
    File root = _tmp.newFolder("root");
    File a = new File(root, "a.txt");
    File b = new File(root, "sub/B.TXT");
    File c = new File(root, "sub/deep/c.log");
    FileUtil.write(a, "a");
    FileUtil.write(b, "b");
    FileUtil.write(c, "c");
    File sub = b.getParentFile();

    // findFile searches the whole subtree and ignores case, so b.txt finds sub/B.TXT two levels
    // down.
    assertEquals(b, FileUtil.findFile(root.getPath(), "b.txt"));
    assertEquals(c, FileUtil.findFile(root.getPath(), "c.log"));
    assertNull(FileUtil.findFile(root.getPath(), "none"));
    // Only direct subdirectories count: sub is listed, sub/deep is not.
    assertEquals(Arrays.asList(sub), Arrays.asList(FileUtil.getSubDirectories(root)));
    // The suffix match is case sensitive, so sub/B.TXT is left out, and directories are filtered
    // by the suffix like files.
    assertEquals(Arrays.asList(a), Arrays.asList(FileUtil.getFilesInDirectory(root, ".txt", true)));
    // An empty suffix lists every file and directory in the tree.
    assertEquals(new TreeSet<File>(Arrays.asList(a, sub, b, c.getParentFile(), c)),
        new TreeSet<File>(Arrays.asList(FileUtil.getFilesInDirectory(root, "", true))));
    // eachFile hands over direct children, files and directories alike. eachFileInTree hands over
    // files only, at every depth, and with a null filter enters every directory.
    assertEquals(Arrays.asList(a, sub), collect(root, false, null));
    assertEquals(Arrays.asList(a, b, c), collect(root, true, null));
    assertEquals(Arrays.asList(a, b), collect(root, true, new FileFilter() {
      public boolean accept(File f) {
        return !f.getName().equals("deep");
      }
    }));

    // The first free name is the prefix plus suffix. The u directory must exist after this call,
    // because createNewFile below needs it.
    File unique = FileUtil.getUniqueFile(new File(root, "u"), "out", ".txt");
    assertEquals(new File(root, "u/out.txt"), unique);
    unique.createNewFile();
    // Once out.txt exists, -1 is inserted before the suffix.
    assertEquals(new File(root, "u/out-1.txt"), FileUtil.getUniqueFile(new File(root, "u"), "out", ".txt"));
    // getUniqueDir creates the directory; sub already exists, so -1 is appended.
    File uniqueDir = FileUtil.getUniqueDir(root.getPath(), "sub");
    assertEquals(new File(root, "sub-1"), uniqueDir);
    assertTrue(uniqueDir.isDirectory());
    // The directory is created under getTmpDir, with the prefix at the start of its name.
    File tempDir = FileUtil.createTempDir("fut");
    assertTrue(tempDir.isDirectory());
    assertTrue(tempDir.getName().startsWith("fut"));
    assertEquals(FileUtil.getTmpDir(), tempDir.getParentFile());
    assertTrue(tempDir.delete());
    // Removing u and sub-1 leaves only a.txt, sub/B.TXT and sub/deep/c.log for the zip and copy
    // below.
    FileUtil.deleteDirectoryRecursively(new File(root, "u"));
    uniqueDir.delete();

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ZipOutputStream zip = new ZipOutputStream(bytes);
    // Entry names are relative to the second argument and begin with a slash, and only files
    // become entries. The first byte of each entry is read to check its content, and the names are
    // sorted before comparing.
    FileUtil.zipDir(root, root, zip);
    zip.close();
    ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    List<String> entries = new ArrayList<String>();
    for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
      entries.add(e.getName() + "=" + (char) in.read());
    }
    Collections.sort(entries);
    assertEquals(Arrays.asList("/a.txt=a", "/sub/B.TXT=b", "/sub/deep/c.log=c"), entries);

    File target = _tmp.newFolder("target");
    FileUtil.write(new File(target, "a.txt"), "old");
    FileUtil.write(new File(target, "keep.txt"), "k");
    // copyDirectory overwrites same-named files and keeps files that exist only in the target.
    FileUtil.copyDirectory(root, target);
    assertEquals("a", FileUtil.getContent(new File(target, "a.txt")));
    assertEquals("c", FileUtil.getContent(new File(target, "sub/deep/c.log")));
    assertTrue(new File(target, "keep.txt").isFile());
    // clearDir leaves target itself in place but empty.
    FileUtil.clearDir(target);
    assertEquals(0, target.list().length);

    // Read-only is applied down to sub/deep/c.log; the check reads POSIX permissions, so it needs
    // a file system that reports them.
    FileUtil.makeFilesInPathReadOnly(root);
    assertFalse(Files.getPosixFilePermissions(c.toPath()).contains(PosixFilePermission.OWNER_WRITE));
    FileUtil.makeFilesInPathWritable(root);
    assertEquals("c", FileUtil.getContent(c));
    // emptyDirectory removes everything under sub, including the deep directory.
    FileUtil.emptyDirectory(sub);
    assertEquals(0, sub.list().length);
    // This overload takes the path as a string.
    FileUtil.deleteDirectoryRecursively(root.getPath());
    assertFalse(root.exists());
  }

  /**
   * Gathers every file the walk passes to the block and sorts them, so the result does not depend
   * on visit order; tree selects eachFileInTree with dirs as its directory filter.
   */
  private static List<File> collect(File dir, boolean tree, FileFilter dirs) {
    final List<File> files = new ArrayList<File>();
    FileBlock block = new FileBlock() {
      public void run(File f) {
        files.add(f);
      }
    };
    if (tree) {
      FileUtil.eachFileInTree(dir, block, dirs);
    } else {
      FileUtil.eachFile(dir, block);
    }
    Collections.sort(files);
    return files;
  }

  @Test
  public void testFolderEdgeCases() throws Exception {
    try {
      // A missing directory fails with a RuntimeException whose cause is cotta's TIoException.
      FileUtil.clearDir(file("missing"));
      fail();
    } catch (RuntimeException e) {
      assertTrue(e.getCause() instanceof TIoException);
    }
    File shallow = file("f.txt");
    FileUtil.write(file("a/F.TXT"), "");
    FileUtil.write(shallow, "");
    // With both a/F.TXT and the top-level f.txt present, the top-level f.txt is returned.
    assertEquals(shallow, FileUtil.findFile(_tmp.getRoot().getPath(), "f.txt"));
    // A plain file has no subdirectories: the result is an empty array, not null.
    assertEquals(0, FileUtil.getSubDirectories(shallow).length);
    // makeWritable on a missing file does not create it.
    FileUtil.makeWritable(file("missing.txt"));
    assertFalse(file("missing.txt").exists());
  }

  @Test
  public void testBareRelativeNames() throws Exception {
    // These bare names have no parent directory, so write and copyFile must cope with
    // getParentFile being null.
    File text = new File("FileUtilTest-a.txt");
    File bytes = new File("FileUtilTest-b.txt");
    File copy = new File("FileUtilTest-c.txt");
    try {
      FileUtil.write(text, "a");
      FileUtil.write(bytes, new byte[] {1});
      FileUtil.copyFile(text, copy);
      assertEquals("a", FileUtil.getContent(copy));
    } finally {
      text.delete();
      bytes.delete();
      copy.delete();
    }
  }

  @Test
  public void testNamesAndPaths() throws Exception {
    assertTrue(FileUtil.isValidPortableFileName("report-1.txt"));
    assertFalse(FileUtil.isValidPortableFileName("a+b"));
    // The leading dot is dropped, and : and ? each become an underscore.
    assertEquals("cfg_a_b", FileUtil.makeValidPortableFileName(".cfg:a?b"));
    // Only the last dot counts: getExt keeps that dot, and getNameWithoutExt returns everything
    // before it.
    assertEquals(".gz", FileUtil.getExt(new File("a.tar.gz")));
    assertEquals("a.tar", FileUtil.getNameWithoutExt(new File("a.tar.gz")));
    assertTrue(FileUtil.isFile(_tmp.newFile("f.txt")));
    // isFile answers false for Com1.log even though it was just created as a regular file, and
    // false for a directory.
    assertFalse(FileUtil.isFile(_tmp.newFile("Com1.log")));
    assertFalse(FileUtil.isFile(_tmp.getRoot()));

    file("x/y").mkdirs();
    File f = file("x/z/f.txt");
    FileUtil.write(f, "");
    // The path climbs out of x/y with .. and uses forward slashes.
    assertEquals("../z/f.txt", FileUtil.getRelativePath(file("x/y"), f));
    // fileUnderParent gives the path below the parent using the platform separator.
    assertEquals("z" + File.separator + "f.txt", FileUtil.fileUnderParent(file("x"), f));
    assertEquals(f.getCanonicalFile(), FileUtil.resolveRelativePath(file("x/y"), "../z/f.txt"));
    // isAncestor resolves .. before comparing, so x/y/../z counts as under x.
    assertTrue(FileUtil.isAncestor(file("x"), file("x/y/../z")));
    assertFalse(FileUtil.isAncestor(file("x/y"), f));
    assertEquals("a" + File.separator + "b" + File.separator + "c", FileUtil.concatDirectories("a", "b", "c"));
    assertTrue(FileUtil.isRelativePath("a/b"));
    assertFalse(FileUtil.isRelativePath("/a/b"));
    // The first argument picks the prefix: cc maps to app-cc/cc- and pl to platform/pl-, with the
    // second argument appended after the hyphen.
    assertEquals("app-cc/cc-test/src", FileUtil.getRelativeSrcDir("cc", "test"));
    assertEquals("platform/pl-gunit/src", FileUtil.getRelativeSrcDir("pl", "gunit"));
  }

  @Test
  public void testNameAndPathEdgeCases() throws Exception {
    // Without a dot the extension is null and the whole name is the base; a name that starts with
    // its only dot has an empty base.
    assertNull(FileUtil.getExt("noext"));
    assertEquals("noext", FileUtil.getNameWithoutExt("noext"));
    assertEquals("", FileUtil.getNameWithoutExt(".bashrc"));
    assertFalse(FileUtil.isValidPortableFileName(".hidden"));
    assertFalse(FileUtil.isValidPortableFileName(""));
    File dir = _tmp.newFolder("x");
    assertEquals("", FileUtil.getRelativePath(dir, dir));
    // A directory is not under itself, and xy is not under x despite sharing its leading
    // characters.
    assertNull(FileUtil.fileUnderParent(dir, dir));
    assertNull(FileUtil.fileUnderParent(dir, file("xy/f")));
    assertFalse(FileUtil.isAncestor(dir, file("xy/f")));
    assertFalse(FileUtil.isAncestor(null, dir));
    assertEquals("", FileUtil.concatDirectories());
    // With a null second argument the module name is used without a suffix.
    assertEquals("app-cc/cc/src", FileUtil.getRelativeSrcDir("cc", null));
    try {
      // The base must be a directory, so a plain file is rejected with this exact message.
      FileUtil.getRelativePath(_tmp.newFile("plain"), dir);
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals("baseDir parameter must be a directory", e.getMessage());
    }
    try {
      // core is refused with a message about a module that no longer exists.
      FileUtil.getRelativeSrcDir("core", "test");
      fail();
    } catch (IllegalArgumentException e) {
      assertTrue(e.getMessage().contains("no longer existing"));
    }
  }
}
