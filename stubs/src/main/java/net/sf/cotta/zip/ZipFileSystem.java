// Stand-in for Cotta's zip file system: a read-only view of the folders and files in a zip or jar.
package net.sf.cotta.zip;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.sf.cotta.FileSystem;
import net.sf.cotta.TIoException;
import net.sf.cotta.TPath;
import net.sf.cotta.io.OutputMode;

public class ZipFileSystem implements FileSystem {

  private final ZipFile _zipFile;

  public ZipFileSystem( File file ) throws IOException {
    _zipFile = new ZipFile( file );
  }

  /** Entry names have no leading '/', folders none at the end. */
  private static String entryName( TPath path ) {
    String name = path.toString();
    return name.startsWith( "/" ) ? name.substring( 1 ) : name;
  }

  /**
   * The names directly in dir, taken from the entry names, since a jar need not hold entries of
   * its own for its folders.
   */
  private String[] list( TPath dir, boolean dirs ) {
    String prefix = entryName( dir );
    if ( prefix.length() > 0 ) {
      prefix += "/";
    }
    Set<String> names = new TreeSet<String>();
    for ( Enumeration<? extends ZipEntry> e = _zipFile.entries(); e.hasMoreElements(); ) {
      String name = e.nextElement().getName();
      if ( name.startsWith( prefix ) && name.length() > prefix.length() ) {
        String rest = name.substring( prefix.length() );
        int slash = rest.indexOf( '/' );
        if ( ( slash >= 0 ) == dirs ) {
          names.add( dirs ? rest.substring( 0, slash ) : rest );
        }
      }
    }
    return names.toArray( new String[names.size()] );
  }

  public String[] listDirs( TPath dir ) {
    return list( dir, true );
  }

  public String[] listFiles( TPath dir ) {
    return list( dir, false );
  }

  public InputStream createInputStream( TPath file ) throws TIoException {
    ZipEntry entry = _zipFile.getEntry( entryName( file ) );
    try {
      if ( entry == null ) {
        throw new IOException( "no such entry" );
      }
      return _zipFile.getInputStream( entry );
    } catch ( IOException e ) {
      throw new TIoException( "cannot read " + file + " in " + _zipFile.getName(), e );
    }
  }

  public OutputStream createOutputStream( TPath file, OutputMode mode ) throws TIoException {
    throw readOnly( file );
  }

  public FileChannel createInputChannel( TPath file ) throws TIoException {
    throw new TIoException( "no channel on a zip entry: " + file );
  }

  public void createDir( TPath dir ) throws TIoException {
    throw readOnly( dir );
  }

  public void delete( TPath path ) throws TIoException {
    throw readOnly( path );
  }

  private TIoException readOnly( TPath path ) {
    return new TIoException( _zipFile.getName() + " is read-only: " + path );
  }
}
