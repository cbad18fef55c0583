package com.elnovio.commons.util;

import com.elnovio.commons.file.DirectoryTreeVisitor;

import gw.util.StreamUtil;
import gw.xml.IXMLNode;
import gw.xml.IXMLNodeFormat;
import gw.xml.XMLNode;
import gw.xml.XMLNodeFactory;
import gw.xml.XMLParseException;
import gw.xml.XMLParser;
import gw.xml.xsd.XSDSource;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.jar.JarFile;

import net.sf.cotta.FileSystem;
import net.sf.cotta.TDirectory;
import net.sf.cotta.TDirectoryFilter;
import net.sf.cotta.TEntry;
import net.sf.cotta.TFile;
import net.sf.cotta.TFileFactory;
import net.sf.cotta.TFileFilter;
import net.sf.cotta.TIoException;
import net.sf.cotta.TPath;
import net.sf.cotta.io.InputManager;
import net.sf.cotta.io.InputProcessor;
import net.sf.cotta.io.OutputManager;
import net.sf.cotta.io.OutputProcessor;
import net.sf.cotta.zip.ZipFileSystem;

/**
 * Helper methods for Cotta TFiles and TDirectories.
 */
public class CottaUtil {

  /**
   * Returns the subdirectories of dir accepted by f, sorted by name with case-sensitive
   * String.compareTo, so "B" sorts before "a".
   */
  public static TDirectory[] listDirsSorted(TDirectory dir, TDirectoryFilter f) throws TIoException {
    TDirectory[] dirs = dir.listDirs(f);

    Arrays.sort(dirs, TEntryNameComparator.INSTANCE);
    return dirs;
  }

  /**
   * Names come out in the same order as listDirsSorted.
   */
  public static List<String> listDirNamesSorted(TDirectory dir, TDirectoryFilter f) throws TIoException {
    List<String> names = new ArrayList<String>();

    for (TDirectory item : listDirsSorted(dir, f)) {
      names.add(item.name());
    }
    return names;
  }

  /**
   * Same ordering as listDirsSorted, applied to files.
   */
  public static TFile[] listFilesSorted(TDirectory dir, TFileFilter f) throws TIoException {
    TFile[] files = dir.listFiles(f);

    Arrays.sort(files, TEntryNameComparator.INSTANCE);
    return files;
  }

  public static List<String> listFileNamesSorted(TDirectory dir, TFileFilter f) throws TIoException {
    List<String> names = new ArrayList<String>();

    for (TFile item : listFilesSorted(dir, f)) {
      names.add(item.name());
    }
    return names;
  }

  /**
   * Parse an XML file into an XMLNode.
   *
   * @param xmlNodeFactory factory the parser builds the nodes with.
   * @param xmldoc         file to be parsed.
   * @return the parsed data in the form of an unmarshaled XMLNode.
   */
  public static XMLNode parseXMLNode(XMLNodeFactory xmlNodeFactory, TFile xmldoc, XSDSource xsdSource) {
    return parseXMLNode(xmlNodeFactory, xmldoc, false, xsdSource);
  }

  public static XMLNode parseXMLNode(XMLNodeFactory xmlNodeFactory, final TFile xmldoc, final boolean handleCommentedElements, final XSDSource xsdSource) {
    // The callback can only capture final locals, so the parsed node is passed out through this
    // one-element array.
    final XMLNode[] returnValue = new XMLNode[1];
    final XMLParser<XMLNode> parser = new XMLParser<XMLNode>(xmlNodeFactory);
    try {
      xmldoc.read(new InputProcessor() {
        public void process(InputManager manager) throws IOException {
          returnValue[0] = parser.parseInputStream(manager.inputStream(), xmldoc.name(), handleCommentedElements, xsdSource);
        }
      });
    } catch (TIoException e) {
      throw new XMLParseException("could not parse " + xmldoc.name(), e);
    }
    return returnValue[0];
  }

  /**
   * Writes the node to the file in the given format.
   */
  public static <T extends IXMLNode> void writeXMLNode(final T node, TFile xmldoc, final IXMLNodeFormat nodeFormat) {
    try {
      xmldoc.write(new OutputProcessor() {
        public void process(OutputManager manager) throws IOException {
          node.writeTo(manager.outputStream(), nodeFormat);
        }
      });
    } catch (TIoException e) {
      // I/O failures are rethrown unchecked, so callers need not declare TIoException.
      throw new RuntimeException(e);
    }
  }

  /**
   * A utility method to aid in getting a List of paths representing all files in a tree. The paths
   * are relative to the directory provided.
   *
   * @param dir The directory.
   * @return The paths of the files in the directory's tree.
   * @throws TIoException Thrown in the case of an I/O exception.
   */
  public static List<TPath> treeAsFilePathList(final TDirectory dir) throws TIoException {
    final List<TPath> flatList = new ArrayList<TPath>();
    dir.visit(new DirectoryTreeVisitor() {
      @Override
      protected void run(TFile file) throws TIoException {
        // Paths are relative to dir, so dir/a/b.txt is recorded as a/b.txt.
        flatList.add(file.pathFrom(dir));
      }
    });
    return flatList;
  }

  /**
   * A utility method to aid in getting a List of paths representing all folders in a tree. The paths
   * are relative to the directory provided.
   *
   * @param dir The directory.
   * @return The paths of the folders in the directory's tree.
   * @throws net.sf.cotta.TIoException Thrown in the case of an I/O exception.
   */
  public static List<TPath> treeAsDirPathList(final TDirectory dir) throws TIoException {
    final List<TPath> flatList = new ArrayList<TPath>();
    dir.visit(new DirectoryTreeVisitor() {
      @Override
      protected void run(TDirectory innerDir) throws TIoException {
        flatList.add(innerDir.pathFrom(dir));
      }
    });
    return flatList;
  }

  /**
   * Both files are read fully into memory. They are equal only when their lengths and every byte
   * match.
   */
  public static boolean contentsEqual(TFile file1, TFile file2) throws IOException {
    byte[] bytes1 = readBytes(file1);
    byte[] bytes2 = readBytes(file2);
    return Arrays.equals(bytes1, bytes2);
  }

  private static byte[] readBytes(TFile file) throws IOException {
    FileChannel fc = null;
    try {
      fc = file.io().inputChannel();
      // The buffer is sized from the channel size, so the whole file is held in memory at once.
      ByteBuffer buff = ByteBuffer.allocate((int) fc.size());
      fc.read(buff);
      return buff.array();
    } finally {
      try {
        // A failure while closing is only logged, so it cannot replace the returned bytes or an
        // exception already in flight.
        StreamUtil.close(new Closeable[]{fc});
      } catch (IOException e) {
        System.err.println("caught exception while closing FileChannel: " + e);
      }
    }
  }

  /**
   * The stream is read to its end but not closed here, so closing it stays with the caller.
   */
  public static void copyFrom(final InputStream in, final TFile destFile) throws TIoException {
    destFile.write(new OutputProcessor() {
      public void process(OutputManager manager) throws IOException {
        copy(in, manager.outputStream());
      }
    });
  }

  /**
   * Copies in 256-byte chunks until read returns -1. A read of 0 bytes just loops again.
   */
  private static void copy(InputStream is, OutputStream os) throws IOException {
    int numRead;
    byte[] buff = new byte[256];

    numRead = is.read(buff, 0, buff.length);
    while (numRead > -1) {
      os.write(buff, 0, numRead);
      numRead = is.read(buff, 0, buff.length);
    }
  }

  /**
   * A comparator for TEntries that sorts a collection based entirely on the entry name.
   */
  private static class TEntryNameComparator implements Comparator<TEntry> {
    /**
     * The comparator holds no state, so one shared instance serves all sorts.
     */
    static TEntryNameComparator INSTANCE = new TEntryNameComparator();

    @Override
    public int compare(TEntry o1, TEntry o2) {
      return o1.name().compareTo(o2.name());
    }
  }

  /**
   * Abstracts away the dirty details involved in extracting a TFile from inside a Jar
   */
  private static class TFileResourceExtractor {

    private Class _clazz;
    private String _relativePath;

    TFileResourceExtractor(Class clazz, String relativePath) {
      _clazz = clazz;
      _relativePath = relativePath;
    }

    private TFile getTFileFromJarFsAndEntryName(FileSystem jarFS, String entryName) {
      TFileFactory tFileFactory = new TFileFactory(jarFS);
      return tFileFactory.file(entryName);
    }

    private TFile getTFileFromJavaFile(URL location) {
      return TFileFactory.fileFromJavaFile(getFileFromURL(location));
    }

    /**
     * Class.getResource resolves _relativePath against the class's package unless it starts with
     * "/". Only file: and jar: locations are supported, and any other protocol throws.
     */
    private TFile getClassResource() {
      URL location = _clazz.getResource(_relativePath);
      if (location == null) {
        throw new RuntimeException("The path could not be found: " + _relativePath);
      }
      if (location.getProtocol().equals("file")) {
         return getTFileFromJavaFile(location);
      } else if (location.getProtocol().equals("jar")) {
        JarURLConnection urlConnection;
        JarFile jarFile;
        try {
          // The jar connection exposes both the jar file on disk and the entry path inside it,
          // which the zip file system needs.
          urlConnection = (JarURLConnection) location.openConnection();
          jarFile = urlConnection.getJarFile();
        } catch (IOException e) {
          throw new RuntimeException(e);
        }

        ZipFileSystem z;
        try {
          z = new ZipFileSystem(new File(jarFile.getName()));
        } catch (IOException e) {
          throw new RuntimeException(e);
        }
        String entryName = urlConnection.getEntryName();
        // getEntryName has no leading slash, so one is added to address the entry from the zip
        // root, e.g. "com/x/Foo.class" becomes "/com/x/Foo.class".
        return getTFileFromJarFsAndEntryName(z, "/" + entryName);
      } else {
        throw new RuntimeException("Unrecognized protocol: " + location.getProtocol());
      }
    }
  }

  /**
   * @return the directory (package) that holds the top level class enclosing originalClass
   */
  public static TDirectory getClassResourcePackageAsTDirectory(Class originalClass) {
    // A nested class's simple name is not a class file name, but the top-level class's is.
    // Outer.class lies in the same package as Outer$Inner.class, so either locates the package.
    Class topLevelClass = originalClass;
    while (topLevelClass.getEnclosingClass() != null) {
      topLevelClass = topLevelClass.getEnclosingClass();
    }
    String topLevelClassName = topLevelClass.getSimpleName();
    // The parent of the class file is its package directory.
    return new TFileResourceExtractor(originalClass, topLevelClassName + ".class").getClassResource().parent();
  }

  private static File getFileFromURL(URL url)  {
    {
      try {
        URI uri = url.toURI();
        if (uri.getFragment() != null) {
          // strip the fragment off, File does not accept URIs that have one
          uri = new URI(uri.getScheme(), uri.getSchemeSpecificPart(), null);
        }
        // File accepts only hierarchical file URIs. Anything else raises IllegalArgumentException,
        // which is rethrown with the URL text.
        return new File(uri);
      } catch (URISyntaxException ex) {
        throw new RuntimeException(ex);
      } catch (IllegalArgumentException ex) {
        throw new IllegalArgumentException("Unable to parse URL " + url.toExternalForm(), ex);
      }
    }
  }

  /**
   * Converts vfszip URLs to jar:file form and returns all others unchanged. Both input and output
   * are logged to stderr.
   */
  static URL convertURL(URL url) {
    System.err.println("CottaUtil.convertURL in = '" + url + "'");

    if (url.getProtocol().equals("vfszip")) {
      try {
        // rewrite the vfszip URL as a jar:file URL, marking the archive boundaries with "!"
        String urlStr = "jar:file:" + url.getPath().replaceAll("\\.jar/", ".jar!/").replaceAll("\\.war/", ".war!/");

        // The trailing slash after a zip name is dropped. For example,
        // vfszip:/srv/app.war/lib/x.jar/com/ becomes jar:file:/srv/app.war!/lib/x.jar!/com/.
        if (urlStr.endsWith(".zip/")) {
          urlStr = urlStr.substring(0, urlStr.length() - 1);
        }

        url = new URL(urlStr);
      }
      catch (MalformedURLException e) {
        throw new IllegalStateException("Should not get here. url = " + url);
      }
    }

    System.err.println("CottaUtil.convertURL out = '" + url + "'");
    return url;
  }
}
