// Stand-in for Cotta's TFile: a file read and written through processors.
package net.sf.cotta;

import java.io.IOException;
import java.io.InputStream;

import net.sf.cotta.io.InputManager;
import net.sf.cotta.io.InputProcessor;
import net.sf.cotta.io.OutputManager;
import net.sf.cotta.io.OutputMode;
import net.sf.cotta.io.OutputProcessor;

public class TFile extends TEntry {

  TFile( FileSystem fileSystem, TPath path ) {
    super( fileSystem, path );
  }

  /**
   * Hands the open stream to the processor and closes it afterwards.
   */
  public void read( InputProcessor processor ) throws TIoException {
    InputStream in = _fileSystem.createInputStream( _path );
    try {
      try {
        processor.process( new InputManager( in ) );
      } finally {
        in.close();
      }
    } catch ( IOException e ) {
      throw failure( "cannot read", e );
    }
  }

  /**
   * Overwrites the file, creating its missing parent folders; the resources the processor
   * registered are closed when it returns, then the stream.
   */
  public void write( OutputProcessor processor ) throws TIoException {
    OutputManager manager = new OutputManager( _fileSystem.createOutputStream( _path, OutputMode.OVERWRITE ) );
    try {
      try {
        processor.process( manager );
      } finally {
        manager.close();
      }
    } catch ( IOException e ) {
      throw failure( "cannot write", e );
    }
  }

  public TFileIo io() {
    return new TFileIo( _fileSystem, _path );
  }

  public void delete() throws TIoException {
    _fileSystem.delete( _path );
  }

  private TIoException failure( String what, IOException e ) {
    return e instanceof TIoException ? (TIoException) e : new TIoException( what + " " + _path, e );
  }
}
