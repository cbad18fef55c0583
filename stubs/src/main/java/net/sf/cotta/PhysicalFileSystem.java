// Stand-in for Cotta's file system on the disk.
package net.sf.cotta;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import net.sf.cotta.io.OutputMode;

public class PhysicalFileSystem implements FileSystem {

  static final PhysicalFileSystem INSTANCE = new PhysicalFileSystem();

  private static File file( TPath path ) {
    return new File( path.toString() );
  }

  private static String[] list( TPath dir, final boolean dirs ) throws TIoException {
    File[] entries = file( dir ).listFiles( new FileFilter() {
      public boolean accept( File f ) {
        return f.isDirectory() == dirs;
      }
    } );
    if ( entries == null ) {
      throw new TIoException( "cannot list directory " + dir );
    }
    String[] names = new String[entries.length];
    for ( int i = 0; i < entries.length; i++ ) {
      names[i] = entries[i].getName();
    }
    return names;
  }

  public String[] listDirs( TPath dir ) throws TIoException {
    return list( dir, true );
  }

  public String[] listFiles( TPath dir ) throws TIoException {
    return list( dir, false );
  }

  public InputStream createInputStream( TPath path ) throws TIoException {
    try {
      return new FileInputStream( file( path ) );
    } catch ( IOException e ) {
      throw new TIoException( "cannot read " + path, e );
    }
  }

  public OutputStream createOutputStream( TPath path, OutputMode mode ) throws TIoException {
    createDir( path.parent() );
    try {
      return new FileOutputStream( file( path ), mode == OutputMode.APPEND );
    } catch ( IOException e ) {
      throw new TIoException( "cannot write " + path, e );
    }
  }

  public FileChannel createInputChannel( TPath path ) throws TIoException {
    return ( (FileInputStream) createInputStream( path ) ).getChannel();
  }

  public void createDir( TPath dir ) throws TIoException {
    File f = file( dir );
    if ( !f.isDirectory() && !f.mkdirs() ) {
      throw new TIoException( "cannot create directory " + dir );
    }
  }

  public void delete( TPath path ) throws TIoException {
    if ( !file( path ).delete() ) {
      throw new TIoException( "cannot delete " + path );
    }
  }
}
