package com.elnovio.util;

import com.elnovio.commons.file.FileBlock;
import com.elnovio.commons.io.BufferedFileAppendOutputStreamFactory;
import com.elnovio.commons.io.BufferedFileAppendWriterFactory;
import com.elnovio.commons.io.BufferedFileInputStreamFactory;
import com.elnovio.commons.io.BufferedFileOutputStreamFactory;
import com.elnovio.commons.io.BufferedFileReaderFactory;
import com.elnovio.commons.io.BufferedFileWriterFactory;
import com.elnovio.commons.io.IOUtil;
import com.elnovio.commons.io.LineBlock;
import com.elnovio.commons.io.StreamBlock;
import com.elnovio.commons.util.GUIDGenerator;
import com.elnovio.logging.LoggerCategory;

import gw.util.StreamUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.sf.cotta.TDirectory;
import net.sf.cotta.TFile;
import net.sf.cotta.TFileFactory;
import net.sf.cotta.TIoException;
import net.sf.cotta.TPath;
import net.sf.cotta.io.OutputMode;

public class FileUtil {
  public static final String INVALID_PORTABLE_FILENAME_CHARS = "+\'\"/\\[]:;|=,?<>*";
  public static final String VALID_PORTABLE_FILENAME_CHARS = "\"/\\[]:;|=,?<>*";

  private static String[] WINDOWS_RESERVED_DEVICE_NAMES = {
    "CON", "PRN", "AUX", "CLOCK$", "NUL",
    "COM1", "COM2", "COM3", "COM4", "COM5", "COM6", "COM7", "COM8", "COM9",
    "LPT1", "LPT2", "LPT3", "LPT4", "LPT5", "LPT6", "LPT7", "LPT8", "LPT9"
  };

  // If the file exists, but is not writable by the current user,
  // this will copy it to a temp file, delete the file, then rename
  // the temp file to the given file.
  public static void makeWritable( File file ) throws IOException {
    // Returns without doing anything when the file is missing, is a directory, or has a Windows
    // reserved device name (see isFile).
    if ( !isFile( file ) ) {
      return;
    }
    
    if ( file.canWrite() ) {
      return;
    }

    // The copy is made before the original is deleted, so the content survives a failed delete. If
    // the delete fails the exception is thrown and the temp copy is left behind. The replacement
    // file is newly created by this process, so it does not keep the original's read-only flag.
    // Where the rename fails, as across filesystems, the temp copy is copied back instead.
    File writableFile = File.createTempFile( "gwfileutil", "writable" );
    copyFile( file, writableFile );
    if ( !file.delete() ) {
      throw new IllegalStateException( "Failed to make file writable: " + file.getPath() );
    }
    if ( !writableFile.renameTo( file ) ) {
      copyFile( writableFile, file );
      writableFile.delete();
    }

  }

  public static void makeFilesInPathWritable( File pathOrFile ) throws IOException {
    if ( pathOrFile.isDirectory() ) {
      // The filter is used only to visit each child recursively; the returned name list is
      // ignored.
      pathOrFile.list( new FilenameFilter() {
        public boolean accept( File dir, String name ) {
          try {
            makeFilesInPathWritable( new File( dir, name ) );
          }
          catch ( IOException e ) {
            // FilenameFilter.accept cannot throw checked exceptions, so a failure deeper in the
            // tree escapes as an unchecked RuntimeException and ends the walk.
            throw new RuntimeException(e);
          }
          return true;
        }
      } );
    }
    else {
      makeWritable( pathOrFile );
    }
  }

  public static void makeFilesInPathReadOnly( File pathOrFile ) {
    if ( pathOrFile.isDirectory() ) {
      pathOrFile.list( new FilenameFilter() {
        public boolean accept( File dir, String name ) {
          makeFilesInPathReadOnly( new File( dir, name ) );
          return true;
        }
      } );
    }
    else {
      pathOrFile.setReadOnly();
    }
  }

  /**
   * Get a file as a stream - looked up with the class loader of loaderClass,
   * then with the thread's class loader
   *
   * @param resName the name of the resource, relative to the root of the module
   * @return the input stream
   * @throws RuntimeException if the resource could not be found or opened
   */
  public static InputStream getFileStream( Class loaderClass, String resName ) {
    ClassLoader loader = ClassLoaderUtil.getMyClassLoader( loaderClass );
    return loadResourceFromManyLoaders( new ClassLoader[]{loader, ClassLoaderUtil.getThreadClassLoader()}, resName );
  }

  private static InputStream loadResourceFromManyLoaders( ClassLoader[] loaders, String resName ) {
    URL url = loadURLFromManyLoaders( loaders, resName );
    try {
      // A resource that is found but cannot be opened is reported with the same message as a
      // missing one.
      return url.openStream();
    } catch ( IOException e ) {
      throw new RuntimeException( "Cannot locate resource \"" + resName + "\"", e );
    }
  }

  /**
   * Get a file as a URL - looked up with the class loader of loaderClass,
   * then with the thread's class loader
   *
   * @param resName the name of the resource, relative to the root of the module
   * @return the URL
   * @throws RuntimeException if the resource could not be found
   */
  public static URL getURL( Class loaderClass, String resName ) {
    ClassLoader loader = ClassLoaderUtil.getMyClassLoader( loaderClass );
    return loadURLFromManyLoaders( new ClassLoader[]{loader, ClassLoaderUtil.getThreadClassLoader()}, resName );
  }

  public static URL loadURLFromManyLoaders( ClassLoader[] loaders, String resName ) {
    IOException parentException = null;
    // Loaders are tried in array order and the first non-null URL wins. From getURL and
    // getFileStream this means the class's own loader before the thread context loader.
    for ( int i = 0; i < loaders.length; i++ ) {
      ClassLoader loader = loaders[i];
      URL url = loader.getResource( resName );
      if ( url != null ) {
        return url;
      }
    }

    if ( parentException != null ) {
      throw new RuntimeException( "Cannot locate resource \"" + resName + "\"", parentException );
    }
    throw new RuntimeException( "Cannot locate resource \"" + resName + "\"" );
  }

  public static String readFile( String fileName ) throws IOException {
    return readFile( fileName, null );
  }

  public static String readFile( File file ) throws IOException {
    return readFile( file, null );
  }

  public static String readFile( String fileName, String charsetName ) throws IOException {
    return readFile( new File( fileName ), charsetName );
  }

  public static String readFile( File file, String charsetName )
    throws IOException {
    if ( charsetName == null ) {
      charsetName = "UTF-8";
    }
    BufferedReader reader = new BufferedReader( new InputStreamReader( new FileInputStream( file ), charsetName ) );
    try {
      // Every line is rebuilt with '\n', so CRLF input comes back as LF and a trailing '\n' is
      // always added even when the file lacks one. An empty file gives "". With no charset given
      // the file is decoded as UTF-8.
      StringBuffer buff = new StringBuffer();
      String s = reader.readLine();
      while ( s != null ) {
        buff.append( s );
        buff.append( '\n' );
        s = reader.readLine();
      }
      return buff.toString();
    }
    finally {
      StreamUtil.close( reader );
    }

  }

  public static File createFile( String dir, String file ) throws IOException
  {
    File d = new File( dir );
    d.mkdirs();
    File f = new File( dir, file );
    f.createNewFile();
    return f;
  }

  /**
   * Is there a line in the given file that matches regex?
   * Note that the line must match the entire regex, not simply contain it.
   *
   * @return true if there is at least one line that matches the regex, false otherwise
   */
  public static boolean contains( File file, String regexp )
    throws IOException
  {
    BufferedReader is = new BufferedReader( getFileReader( file ) );
    try
    {
      String line = is.readLine();
      while ( line != null )
      {
        // String.matches requires the whole line to match; "foo" does not match the line "foobar".
        if ( line.matches( regexp ) )
        {
          return true;
        }
        line = is.readLine();
      }
      return false;
    }
    finally
    {
      is.close();
    }
  }

  public static String getContent( String fileName ) throws IOException {
    return getContent( new File( fileName ) );
  }

  public static String getContent( File file ) throws IOException {
    Reader in = FileUtil.getFileReader( file );
    try
    {
      return StreamUtil.getContent( in );
    }
    finally
    {
      in.close();
    }   
  }

  public static String getContent( URL url ) throws IOException {
    Reader in = FileUtil.getFileReader( url );
    try
    {
      return StreamUtil.getContent( in );
    }
    finally
    {
      in.close();
    }
  }

  /**
   * Copy the file from src to dest
   * @param sourceFile the source
   * @param destFile the dest file
   * @throws java.io.IOException if execption reading or writing
   */
  public static void copyFile(File sourceFile, File destFile) throws IOException {
    // A directory is not copied, only created at the destination
    if (sourceFile.isDirectory()==true)
    {
      // For a directory source only the destination directory is created; no contents are copied.
      destFile.mkdirs();
      return;
    }

    // Be sure that the pathway to an existing file exists
    if (destFile.exists()==false) 
    {
      // Creates any missing parent directories so the FileOutputStream below can open the
      // destination; an existing destination is overwritten from offset 0.
      destFile.getAbsoluteFile().getParentFile().mkdirs();
      destFile.createNewFile();
    }
    FileChannel source = null;
    FileChannel destination = null;
    try {
      source = new FileInputStream(sourceFile).getChannel();
      destination = new FileOutputStream(destFile).getChannel();
      destination.transferFrom(source, 0, source.size());
    } finally {
      if (source != null) {
        try {
          source.close();
        } catch(IOException e) {
          throw e;
        }
      }
      if (destination != null) {
        try {
          destination.close();
        } catch(IOException e) {
          throw e;
        }
      }
    }
  }

  /**
   * Gets the sub-directories of <code>dir</code>.
   * @param dir the directory to return sub-directories from
   * @return the sub-directories (must be instances of File)
   */
  public static File[] getSubDirectories( File dir )
  {
    String[] dirContents = dir.list();
    List result = new ArrayList();
    // list() returns null when dir is not a directory or cannot be read, which yields an empty
    // array here.
    for ( int i = 0; dirContents != null && i < dirContents.length; i++ ) {
      File subfile = new File(dir, dirContents[i]);
      if (subfile.exists() && subfile.isDirectory())
        result.add(subfile);
    }
    return (File[]) result.toArray( new File[result.size()] );
  }

  /**
   * Gets the contents of <code>dir</code> as {@link File}s. Contents are included
   * only if their names end with <code>suffix</code>. If <code>recursive</code> is true,
   * matching directories are searched as well.
   *
   * @param dir the directory to look in
   * @param suffix a suffix to filter for
   * @param recursive include sub-directories in the file listing?
   * @return the content {@link File}s
   */
  public static File[] getFilesInDirectory( File dir, String suffix, boolean recursive )
  {
    String[] dirContents = dir.list();
    List result = new ArrayList();
    for ( int i = 0; dirContents != null && i < dirContents.length; i++ ) {
      String dirContent = dirContents[i];
      // The suffix filter applies to directories as well, so recursion only enters subdirectories
      // whose own names end with suffix, and matching directories appear in the result themselves.
      // An empty suffix matches every entry.
      if (dirContent.endsWith( suffix ) ) {
        File file = new File( dir, dirContent );
        result.add( file );
        if ( recursive && file.isDirectory() ) {
          result.addAll( Arrays.asList( getFilesInDirectory( file, suffix, recursive ) ) );
        }
      }
    }
    return (File[]) result.toArray( new File[result.size()] );
  }

  public static void copyToFile( URL from, File to ) throws IOException {
    copyToFile( from, to, null );
  }

  public static void copyToFile( URL from, File to, String strHeader ) throws IOException {
    InputStream is = from.openStream();
    try {
      FileOutputStream os = new FileOutputStream( to );
      try {
        // The header bytes are written before the URL content, so they become the start of the
        // file.
        if( strHeader != null )
          os.write( StreamUtil.toBytes( strHeader ) );
        StreamUtil.copy( is, os );
      } finally {
        os.close();
      }
    } finally {
      is.close();
    }
  }

  public static File copyToTempFile( Reader from, String strPrefix, String strSuffix ) throws IOException {
    File tempFile = File.createTempFile(strPrefix, strSuffix );
    tempFile.deleteOnExit();
    copyToFile( from, tempFile );
    return tempFile;
  }

  /**
   * This method closes from as well as the writer, so the caller must not use the reader
   * afterwards.
   */
  public static void copyToFile( Reader from, File to ) throws IOException {
    try {
      Writer writer = getFileWriter( to );
      try {
        StreamUtil.copy( from, writer );
      }
      finally {
        StreamUtil.close( writer );
      }
    }
    finally {
      StreamUtil.close( from );
    }
  }

  public static byte[] getContent( URL from, String strHeader ) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    // As with copyToFile, the header comes first in the returned bytes.
    if( strHeader != null )
      baos.write( StreamUtil.toBytes( strHeader ) );

    InputStream in = from.openStream();
    try {
      StreamUtil.copy( in, baos );
    } finally {
      in.close();
    }
    return baos.toByteArray();
  }

  /**
   * Reads the content from a URL and appends it to a StringBuffer
   * @param from the URL to read from
   * @param sbTo the StringBuffer to copy into
   * @throws java.io.IOException for common reasons as specified in the Java API
   */
  @Deprecated
  public static void appendCharContentToStringBuffer( URL from, StringBuffer sbTo ) throws IOException {
    InputStream in = from.openStream();
    try {
      sbTo.append( StreamUtil.getContent( StreamUtil.getInputStreamReader( in ) ) );
    } finally {
      in.close();
    }

  }

  /**
   * Reads the content from a URL and appends it to a StringBuilder
   * @param from the URL to read from
   * @param sbTo the StringBuilder to copy into
   * @throws java.io.IOException for common reasons as specified in the Java API
   */
  public static void appendCharContentToStringBuffer( URL from, StringBuilder sbTo ) throws IOException {
    InputStream in = from.openStream();
    try {
      sbTo.append( StreamUtil.getContent( StreamUtil.getInputStreamReader( in ) ) );
    } finally {
      in.close();
    }

  }

  public static byte[] readBytes( File file ) throws IOException {
    FileChannel fc = null;
    ByteBuffer buff;
    try {
      // The buffer is sized from the channel size when opened, and the backing array is returned
      // whole.
      fc = new FileInputStream( file ).getChannel();
      buff = ByteBuffer.allocate((int) fc.size());
      fc.read( buff );
    } finally {
      if( fc != null )
        fc.close();
    }
    return buff.array();
  }

  /**
   * Determines if a string is a valid portable filename, which is
   * a portable pathname which does not contain any path separators.
   */
  public static boolean isValidPortableFileName( String strFileName )
  {
    if ( strFileName == null || strFileName.length() == 0 )
    {
      return false;
    }
    // Names starting with a dot are rejected, which excludes hidden files as well as "." and "..".
    if ( strFileName.charAt( 0 ) == '.' )
    {
      return false;
    }

    for ( int i = 0; i < strFileName.length(); i++ )
    {
      char c = strFileName.charAt( i );
      if (INVALID_PORTABLE_FILENAME_CHARS.indexOf( c ) >= 0)
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Ensure a string is a valid portable filename, which is
   * a portable pathname which does not contain any path separators.
   */
  public static String makeValidPortableFileName( String strFileName )
  {
    if ( strFileName == null || strFileName.length() == 0 )
    {
      return strFileName;
    }
    StringBuffer sb = new StringBuffer(strFileName);
    // All leading dots are removed, so "..cfg" becomes "cfg". Every invalid character is then
    // replaced by '_', so "a:b?c" becomes "a_b_c". Null and "" are returned unchanged.
    while ( sb.length() > 0 && sb.charAt( 0 ) == '.' )
    {
      sb.deleteCharAt( 0 );
    }

    for ( int i = 0; i < sb.length(); i++ )
    {
      char c = sb.charAt( i );
      if (INVALID_PORTABLE_FILENAME_CHARS.indexOf( c ) >= 0)
      {
        sb.setCharAt( i, '_' );
      }
    }
    return sb.toString();
  }

  /**
   * Creates and returns a unique directory under base, named dirPrefix,
   * or dirPrefix-N if that name is already taken.
   */
  public static File getUniqueDir( String base, String dirPrefix )
  {
    File dir;
    dir = new File(base);
    File uniqueFile = getUniqueFile( dir, dirPrefix, "" );
    uniqueFile.mkdir();
    return uniqueFile;
  }

  /**
   * Returns a not yet existing file under dir, named prefix + suffix,
   * or prefix-N + suffix if that name is already taken.
   * The directory dir is created if needed.
   */
  public static File getUniqueFile( File dir, String prefix, String suffix )
  {
    int i=0;

    dir.mkdirs();

    while (true)
    {
      // Candidates are tried in order, and the first name that does not exist yet is returned. For
      // prefix "out" and suffix ".txt" these are "out.txt", "out-1.txt", "out-2.txt" and so on.
      // The file itself is not created.
      String uniqueName = prefix + ( i>0 ? ("-" + i) : ("") ) + suffix;
      File file = new File(dir,uniqueName);
      if (!file.exists())
        return file;
      i++;
    }

  }

  /**
   * Finds a given filename starting at the given directory and recursively
   * @param startDir The directory to start with.
   * @param fileName The file name to find
   * @return The file
   */
  public static File findFile( String startDir, String fileName ) {
    File foundFile = null;
    File dir = new File( startDir );

    if ( ! dir.exists() || ! dir.isDirectory() )
      return foundFile;

    File[] files = dir.listFiles();
    if ( files != null ) {
      for ( int i = 0; i < files.length; i++ ) {
        File file = files[i];
        if ( ! file.isDirectory() ) {
          // Plain files in this directory are checked first, comparing names case-insensitively.
          // Only if none match are subdirectories searched depth-first in listFiles order, and the
          // first hit wins. The result is null when nothing matches or startDir is not a
          // directory.
          if ( file.getName().compareToIgnoreCase( fileName ) == 0 ) {
            foundFile = file;
            break;
          }
        }
      }

      if (foundFile == null) {
        for ( int i = 0; i < files.length; i++ ) {
          File file = files[i];
          if ( file.isDirectory() ) {
            foundFile = FileUtil.findFile( file.getAbsolutePath(), fileName );
            if ( foundFile != null )
              break;
          }
        }
      }

    }

    return foundFile;
  }

  public static void deleteDirectoryRecursively( String rootDirToDelete )
  {
    File dir = new File( rootDirToDelete );
    if ( ! dir.exists() || ! dir.isDirectory() )
      return;
    deleteDirectoryRecursively( dir );
  }

  public static void deleteDirectoryRecursively( File dir )
  {
    String[] files = dir.list();
    if( files != null )
    {
      deleteListing( files, dir );
      dir.delete();
    }
  }

  public static void emptyDirectory( File dir )
  {
    String[] files = dir.list();
    if( files != null )
    {
      // Leaves dir itself in place and removes everything inside it.
      deleteListing( files, dir );
    }
  }

  private static void deleteListing( String[] files, File dir )
  {
    for ( int i = 0; i < files.length; i++ )
    {
      String file = files[i];
      File f = new File( dir, file );
      if ( f.isDirectory() )
      {
        // Contents must go first because File.delete fails on a non-empty directory. The directory
        // itself is removed by the delete just below.
        deleteDirectoryRecursively( f );
      }
      f.delete();
    }
  }

  public static void copyClassFile( String inputRoot, String outputRoot, String className ) throws IOException
  {
    InputStream is;
    JarFile jarFile = null;
    String classFileName = className.replace( '.', '/' ) + ".class";

    if ( inputRoot.endsWith( ".jar" ) ) // A JAR file?
    {
      jarFile = new JarFile( inputRoot );
      is = jarFile.getInputStream( jarFile.getEntry( classFileName ) );
    }
    else
    {
      is = new FileInputStream( new File( new File( inputRoot ), classFileName ) );
    }
    File outputFile = new File( new File( outputRoot ), classFileName );
    try {
      copyBinaryFile( is, outputFile );
    } finally {
      if ( jarFile != null ) {
        jarFile.close();
      }
    }
  }

  public static void copyBinaryFile( InputStream is, File outputFile ) throws IOException
  {
    outputFile.getAbsoluteFile().getParentFile().mkdirs();
    FileOutputStream os = null;

    try {
      os = new FileOutputStream( outputFile );
      StreamUtil.copy( is, os );
    } finally {
      // Closes the input stream it was given, so callers hand over ownership of is.
      StreamUtil.close( is );
      StreamUtil.close( os );
    }
  }

  /**
   * Checks that <code>file</code><ul>
   * <li>is a non-<code>null</code> reference to an extant file; and</li>
   * <li>is a plain file; not a directory or Windows reserved system device</li>
   * </ul>
   *
   * @param file the file to check
   * @return a flag indicating whether <code>file</code> is valid for use
   */
  public static boolean isFile( File file )
  {
    if (file == null || !file.isFile()) {
      return false;
    }

    // Make sure we're an acceptible file name; i.e.,
    // disallow abstract pathnames that actually denote Windows
    // reserved devices (e.g., CON, AUX, etc.).
    String strFileName = file.getName();
    // Only the part before the first dot is checked, case-insensitively. "con.txt" and "Com1.log"
    // are rejected as "CON" and "COM1". A name such as ".con" has its dot at index 0, stays ".CON"
    // and is accepted.
    int iIndex = strFileName.indexOf('.');
    if (iIndex > 0)
      strFileName = strFileName.substring( 0, iIndex );
    strFileName = strFileName.toUpperCase();
    for ( int i = 0; i < WINDOWS_RESERVED_DEVICE_NAMES.length; i++ )
    {
      if ( WINDOWS_RESERVED_DEVICE_NAMES[i].equals( strFileName ) )
        return false;
    }

    return true;
  }

  /**
   * Walks dir recursively and writes every plain file under it into out as its own entry. The
   * FileFilter is used only to visit each child, and the array it builds is discarded. Directories
   * produce no entries, so an empty directory leaves no trace in the archive. Entry bytes are
   * copied in 1024-byte chunks.
   */
  public static void zipDir( final File root, File dir, final ZipOutputStream out ) {
    dir.listFiles( new FileFilter() {
      public boolean accept( File pathname ) {

        if ( pathname.isDirectory() ) {
          zipDir( root, pathname, out );
          // Returning false keeps every child out of the result array; the recursive call has
          // already handled the directory.
          return false;
        }

        FileInputStream in = null;
        try {
          byte[] buf = new byte[1024];
          int len;
          in = new FileInputStream( pathname );
          out.putNextEntry( new ZipEntry( getRootRelativeEntryName(root, pathname) ) );
          while ( ( len = in.read(buf) ) > 0 ) {
            out.write(buf, 0, len);
          }
        }
        catch ( FileNotFoundException e ) {
          throw new RuntimeException(e);
        }
        catch ( IOException e ) {
          throw new RuntimeException(e);
        }
        finally {
          try {
            if (in != null)
              in.close();
          }
          catch ( IOException e ) {
            throw new RuntimeException(e);
          }
          finally {
            try {
              out.closeEntry();
            }
            catch ( IOException e ) {
              throw new RuntimeException(e);
            }
          }
        }
        // return false so we never actually see the underlying files!!
        return false;
      }

      // Takes root's canonical path off the front of pathname's canonical path and turns platform
      // separators into '/'. With root "/r" and file "/r/x/y.txt" the entry name is "/x/y.txt", so
      // names keep a leading '/'.
      private String getRootRelativeEntryName( File root, File pathname ) throws IOException {
        String strRoot = root.getCanonicalPath();
        String strFile = pathname.getCanonicalPath();
        assert strFile.indexOf( strRoot ) == 0;
        strFile = strFile.substring( strRoot.length() );
        strFile = strFile.replace( File.separatorChar, '/' );
        return strFile;
      }
    } );
  }

  public static void eachFile( File dir, FileBlock block ) {
    File[] files = dir.listFiles();
    // Only direct children are visited, and an unreadable or missing dir visits nothing.
    if (files != null) for ( File file : files ) {
      block.run(file);
    }
  }

  public static void eachFileInTree( File dir, FileBlock block ) {
    eachFileInTree(dir, block, null);
  }

  public static void eachFileInTree( File dir, FileBlock block, FileFilter dirPredicate ) {
    File[] files = dir.listFiles();
    if (files != null) {
      for ( File file : files ) {
        if (file.isDirectory()) {
          // A null dirPredicate descends into every subdirectory. The block runs only for
          // non-directories.
          if ( dirPredicate == null || dirPredicate.accept(file) ) {
            eachFileInTree(file, block, dirPredicate);
          }
        } else {
          block.run(file);
        }
      }
    }
  }


  public static void clearDir( File dir ) {
    TDirectory tDirToClear = TFileFactory.directoryFromJavaFile(dir);
    try {
      // Removes subdirectories with their contents, then plain files, and keeps dir itself.
      // TIoException is rethrown unchecked.
      for ( TDirectory tDir : tDirToClear.listDirs() ) {
        tDir.deleteAll();
      }
      for ( TFile tFile : tDirToClear.listFiles() ) {
        tFile.delete();
      }
    } catch ( TIoException e ) {
      throw ExceptionUtil.convertToRuntimeException(e);
    }
  }

  public static File createTempDir(String name) throws IOException {
    File systemTmpDir = getTmpDir();
    if (name == null) {
      name = "tmpDir";
    }
    File tmpDir = null;
    // Retries with a new GUID until the name is free; a null name falls back to "tmpDir".
    while (tmpDir == null || tmpDir.exists()) {
      tmpDir = new File(systemTmpDir, name + GUIDGenerator.newGUID());
    }
    tmpDir.mkdirs();
    // deleteOnExit only removes the directory if it is empty when the JVM exits.
    tmpDir.deleteOnExit();
    return tmpDir;
  }

  public static File getTmpDir() {
    File systemTmpDir = ServletProperties.getWebappContextTempDir();
    // The directory is created if missing so callers can create files in it straight away.
    systemTmpDir.mkdirs();
    return systemTmpDir;
  }

  public static void copyDirectory( File fromDir, File toDir ) {
    TDirectory tFromDir = TFileFactory.directoryFromJavaFile(fromDir);
    TDirectory tToDir = TFileFactory.directoryFromJavaFile(toDir);
    try {
      // Merges fromDir into toDir, so entries already in toDir that are not in fromDir are not
      // removed by this call.
      tFromDir.mergeTo(tToDir);
    } catch ( TIoException e ) {
      throw ExceptionUtil.convertToRuntimeException(e);
    }
  }

  public static void write(File clientFile, String str)
  throws IOException {
    // Missing parent directories are created, and an existing file is overwritten.
    clientFile.getAbsoluteFile().getParentFile().mkdirs();
    Writer out = getFileWriter(clientFile);
    try {
      out.write(str);
    }
    finally {
      StreamUtil.close(out);
    }
  }

  public static void write(File clientFile, byte[] bytes) throws IOException {
    clientFile.getAbsoluteFile().getParentFile().mkdirs();
    FileOutputStream outputStream = null;
    try {
      outputStream = new FileOutputStream(clientFile);
      outputStream.write(bytes);
    }
    catch (IOException e) {
      throw e;
    }
    finally {
      if (outputStream != null) {
        outputStream.close();
      }
    }
  }

  public static String getExt(File file) {
    final String name = file.getName();
    return getExt(name);
  }

  public static String getExt(String name) {
    // The extension keeps its dot and comes from the last dot: "a.tar.gz" gives ".gz", ".bashrc"
    // gives ".bashrc", and a name with no dot gives null.
    final int iIndex = name.lastIndexOf('.');
    return iIndex >= 0 ? name.substring(iIndex) : null;
  }

  public static String getNameWithoutExt(File file) {
    final String name = file.getName();
    return getNameWithoutExt(name);
  }

  public static String getNameWithoutExt(String name) {
    // Cuts at the last dot: "a.tar.gz" gives "a.tar", ".bashrc" gives "", and a name with no dot
    // is returned whole.
    final int iIndex = name.lastIndexOf('.');
    return iIndex >= 0 ? name.substring(0, iIndex) : name;
  }

  public static boolean isAncestor( File ancestor, File descendant ) throws IOException {
    // Both paths are canonicalized and compared name by name; either argument null gives false.
    return ancestor != null && descendant != null && descendant.getCanonicalFile().toPath().startsWith(ancestor.getCanonicalFile().toPath());
  }

  public static String concatDirectories(String... directories) {
    StringBuffer pathBuff = new StringBuffer();
    if (directories.length < 1) {
      return pathBuff.toString();
    } else {
      pathBuff.append(directories[0]);
    }

    for (int i = 1; i < directories.length; i++) {
      // Joins with the platform separator and adds none at the ends. ("a", "b", "c") gives "a/b/c"
      // on Unix, and no arguments gives "".
      pathBuff.append(File.separator);
      pathBuff.append(directories[i]);
    }

    return pathBuff.toString();
  }

  public static Reader getFileReader( String fileName ) throws FileNotFoundException
  {
    return getFileReader( new File( fileName ) );
  }

  public static Reader getFileReader( File f ) throws FileNotFoundException
  {
    return StreamUtil.getInputStreamReader( new FileInputStream( f ) );
  }

  public static Reader getFileReader( FileDescriptor fd ) throws IOException
  {
    return StreamUtil.getInputStreamReader( new FileInputStream( fd ) );
  }

  public static Reader getFileReader( URL url ) throws IOException
  {
    return StreamUtil.getInputStreamReader( url.openStream() );
  }

  public static Reader getFileReader( TFile f ) throws TIoException
  {
    return StreamUtil.getInputStreamReader( f.io().inputStream() );
  }

  public static Writer getFileWriter( String fileName, boolean append ) throws FileNotFoundException
  {
    return getFileWriter( new File( fileName ), append );
  }

  public static Writer getFileWriter( File f, boolean append ) throws FileNotFoundException
  {
    return StreamUtil.getOutputStreamWriter( new FileOutputStream( f, append ) );
  }

  public static Writer getFileWriter( TFile f, boolean append ) throws TIoException {
    return StreamUtil.getOutputStreamWriter( f.io().outputStream( append
                                                                  ? OutputMode.APPEND
                                                                  : OutputMode.OVERWRITE ) );
  }

  public static Writer getFileWriter( String fileName ) throws FileNotFoundException
  {
    return getFileWriter(fileName, false);
  }

  public static Writer getFileWriter( File f ) throws FileNotFoundException
  {
    return getFileWriter(f, false);
  }

  public static Writer getFileWriter( TFile f ) throws TIoException
  {
    return getFileWriter( f, false );
  }

  public static void readBytes( File f, StreamBlock<? super BufferedInputStream> block ) throws IOException {
    IOUtil.withOpenStream(new BufferedFileInputStreamFactory(f), block);
  }

  public static void readChars( File f, StreamBlock<? super BufferedReader> block ) throws IOException {
    IOUtil.withOpenStream(new BufferedFileReaderFactory(f), block);
  }

  public static void readLines( File f, LineBlock block ) throws IOException {
    IOUtil.readLines(new BufferedFileReaderFactory(f), block);
  }

  public static void writeBytes( File f, StreamBlock<? super BufferedOutputStream> block ) throws IOException {
    IOUtil.withOpenStream( new BufferedFileOutputStreamFactory(f), block );
  }

  public static void writeChars( File f, StreamBlock<? super BufferedWriter> block ) throws IOException {
    IOUtil.withOpenStream( new BufferedFileWriterFactory(f), block );
  }

  public static void writeLines( File f, Iterable<? extends CharSequence> lines ) throws IOException {
    IOUtil.writeLines( new BufferedFileWriterFactory(f), lines );
  }

  public static void appendBytes( File f, StreamBlock<? super BufferedOutputStream> block ) throws IOException {
    IOUtil.withOpenStream( new BufferedFileAppendOutputStreamFactory(f), block );
  }

  public static void appendChars( File f, StreamBlock<? super BufferedWriter> block ) throws IOException {
    IOUtil.withOpenStream( new BufferedFileAppendWriterFactory(f), block );
  }

  public static void appendLines( File f, Iterable<? extends CharSequence> lines ) throws IOException {
    IOUtil.writeLines( new BufferedFileAppendWriterFactory(f), lines );
  }

  /**
   * returns relative source directory for specific product modules
   *
   * @param product the name of the product / module group; "platform", "commons" and "core" are rejected
   * @param type either main, test or gunit
   * @return "[module group dir]/product[-test,-gunit]/src", where the module group dir is "platform" for "pl"
   *         and "app-[product]" otherwise
   */
  public static String getRelativeSrcDir(String product, String type) {
    if("platform".equals(product) || "commons".equals(product) || "core".equals(product) ) {
      throw new IllegalArgumentException("\"platform\" and \"commons\" and \"core\" are no longer existing module names");
    }

    // the pl modules live under the platform directory
    String moduleGroupDir = product.equals("pl") ? "platform" : "app-" + product;

    // Any type other than "gunit" or "test", including null, gets no suffix. ("cc", "test") gives
    // "app-cc/cc-test/src", and ("pl", "gunit") gives "platform/pl-gunit/src".
    String moduleTypeSuffix = "";
    if("gunit".equals(type)) moduleTypeSuffix = "-gunit";
    else if("test".equals(type)) moduleTypeSuffix = "-test";

    return moduleGroupDir + "/" + product + moduleTypeSuffix + "/src";
  }

  /**
   * Given a parent directory and a relative pathname, this is equivalent to <code>new File( parent, relativePath ).getCanonicalFile()</code>
   * except that it does not throw an IOException if the file cannot be resolved.
   *
   * @param parent the parent directory
   * @param relativePath the relative path to file
   * @return the canonical file or the file constructed from the parent and relativePath if the canonical path cannot be resolved
   */
  public static File resolveRelativePath(File parent, String relativePath) {
    File file = new File( parent, relativePath );
    try {
      return file.getCanonicalFile();
    } catch (IOException e) {
      // Falls back to the file built from parent and relativePath, without canonicalization.
      LoggerCategory.API.error("could not get canonical file - using absolute file instead", e);
      return file;
    }
  }

  /**
   * Returns the relative path from a base directory to a file in the base directory or a descendant directory.
   *
   * @param baseDir the base directory of the current directory location
   * @param file the file to find a path to from the current directory
   * @return the relative path from the baseDir to the file
   */
  public static String getRelativePath(File baseDir, File file) {
    if(!baseDir.isDirectory()) {
      throw new IllegalArgumentException("baseDir parameter must be a directory");
    }
    try {
      baseDir = baseDir.getCanonicalFile();
    } catch (IOException e) {
      // we'll use the file given as it is
    }
    try {
      file = file.getCanonicalFile();
    } catch (IOException e) {
      // we'll use the file given as it is
    }
    // convert to Unix file separators
    String[] fromPath = StringUtil.tokenize( baseDir.getAbsolutePath().replace('\\', '/'), '/' );
    String[] toPath = StringUtil.tokenize( file.getAbsolutePath().replace('\\', '/'), '/' );
    // Both paths are made absolute and split on '/' after backslashes are converted. The result
    // climbs out of the unshared part of baseDir and then walks down to file. With base "/x/y" and
    // file "/x/z/f.txt" the result is "../z/f.txt", and a file equal to the base gives "".
    // Components are compared case-sensitively.
    int i=0;

    // find the point where the two paths branch from one another
    while(i < toPath.length && i < fromPath.length && toPath[i].equals(fromPath[i])) {
      i++;
    }

    List<String> relativePath = new ArrayList<String>();

    // add as many '..' as there are remaining elements in the origen path
    for(int j=0; j<(fromPath.length - i); j++) {
       relativePath.add("..");
    }

    // now add each remaining folder of the target path
    while(i < toPath.length) {
      relativePath.add(toPath[i]);
      i++;
    }

    return CollectionUtil.join(relativePath, "/");
  }

  /**
   * Helper method to ensure files are under a particular parent
   * @param parent the parent file. Nested files and sub directories should be under this file
   * @param file the nested file
   * @return the nested path part from parent to file, or null if parent isn't a parent path to file.
   */
  public static String fileUnderParent( File parent, File file ) {
    String trueParent;
    try {
      trueParent = parent.getCanonicalPath();
    } catch (IOException e) {
      LoggerCategory.CONFIG.warn("could not get canonical path: " + parent);
      trueParent = parent.getAbsolutePath();
    }
    String trueFile;
    try {
      trueFile = file.getCanonicalPath();
    } catch (IOException e) {
      LoggerCategory.CONFIG.warn("could not get canonical path: " + file);
      trueFile = file.getAbsolutePath();
    }
    // Appending the separator means parent's own path, or a sibling whose name merely starts with
    // the same text, is not counted as under parent. Parent "/a" with file "/a/b/c" gives "b/c".
    // Parent "/a" with file "/a" gives null. Separators inside the result are left as the platform
    // produced them.
    if( trueFile.startsWith( trueParent + File.separator ) ) {
      String relPath = trueFile.substring( trueParent.length() );
      if( relPath.startsWith( "/" ) || relPath.startsWith( "\\" ) ) {
        relPath = relPath.substring( 1 );
      }
      return relPath;
    }
    else
    {
      // file is not under parent
      return null;
    }
  }

  public static File getBestAvailableFile(File fileToFix) {
    File cleanFilePath;
    try {
      cleanFilePath = fileToFix.getCanonicalFile();
    } catch ( IOException e ) {
      // Falls back to the absolute form when canonicalization fails, so the result is never a
      // relative path.
      cleanFilePath = fileToFix.getAbsoluteFile();
    }
    return cleanFilePath;
  }

  public static boolean isRelativePath(String path) {
    TPath tpath = TPath.parse( path );
    return tpath.isRelative();
  }
}
