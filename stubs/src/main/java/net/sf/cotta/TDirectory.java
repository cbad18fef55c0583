// Stand-in for Cotta's TDirectory: a folder of a FileSystem.
package net.sf.cotta;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import gw.util.StreamUtil;

import net.sf.cotta.io.OutputMode;

public class TDirectory extends TEntry {

  TDirectory( FileSystem fileSystem, TPath path ) {
    super( fileSystem, path );
  }

  TDirectory dir( String name ) {
    return new TDirectory( _fileSystem, _path.join( name ) );
  }

  TFile file( String name ) {
    return new TFile( _fileSystem, _path.join( name ) );
  }

  public TDirectory[] listDirs() throws TIoException {
    return listDirs( TDirectoryFilter.ALL );
  }

  public TDirectory[] listDirs( TDirectoryFilter filter ) throws TIoException {
    List<TDirectory> dirs = new ArrayList<TDirectory>();
    for ( String name : _fileSystem.listDirs( _path ) ) {
      if ( filter.accept( dir( name ) ) ) {
        dirs.add( dir( name ) );
      }
    }
    return dirs.toArray( new TDirectory[dirs.size()] );
  }

  public TFile[] listFiles() throws TIoException {
    return listFiles( TFileFilter.ALL );
  }

  public TFile[] listFiles( TFileFilter filter ) throws TIoException {
    List<TFile> files = new ArrayList<TFile>();
    for ( String name : _fileSystem.listFiles( _path ) ) {
      if ( filter.accept( file( name ) ) ) {
        files.add( file( name ) );
      }
    }
    return files.toArray( new TFile[files.size()] );
  }

  public void visit( FileVisitor visitor ) throws TIoException {
    visitor.visit( this );
  }

  /** Deletes this folder with all it holds. */
  public void deleteAll() throws TIoException {
    for ( TDirectory dir : listDirs() ) {
      dir.deleteAll();
    }
    for ( TFile file : listFiles() ) {
      file.delete();
    }
    _fileSystem.delete( _path );
  }

  /**
   * Copies this tree into target, overwriting files of the same name and keeping the entries of
   * target that this tree lacks.
   */
  public void mergeTo( TDirectory target ) throws TIoException {
    target._fileSystem.createDir( target._path );
    for ( TDirectory dir : listDirs() ) {
      dir.mergeTo( target.dir( dir.name() ) );
    }
    for ( TFile file : listFiles() ) {
      try {
        InputStream in = file.io().inputStream();
        try {
          OutputStream out = target.file( file.name() ).io().outputStream( OutputMode.OVERWRITE );
          try {
            StreamUtil.copy( in, out );
          } finally {
            out.close();
          }
        } finally {
          in.close();
        }
      } catch ( IOException e ) {
        throw new TIoException( "cannot copy " + file, e );
      }
    }
  }
}
