// Stand-in for Cotta's direct stream access to a TFile.
package net.sf.cotta;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import net.sf.cotta.io.OutputMode;

public class TFileIo {

  private final FileSystem _fileSystem;
  private final TPath _path;

  TFileIo( FileSystem fileSystem, TPath path ) {
    _fileSystem = fileSystem;
    _path = path;
  }

  public InputStream inputStream() throws TIoException {
    return _fileSystem.createInputStream( _path );
  }

  public OutputStream outputStream( OutputMode mode ) throws TIoException {
    return _fileSystem.createOutputStream( _path, mode );
  }

  public FileChannel inputChannel() throws TIoException {
    return _fileSystem.createInputChannel( _path );
  }
}
