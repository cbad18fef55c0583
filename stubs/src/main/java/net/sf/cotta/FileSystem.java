// Stand-in for Cotta's FileSystem: what TFile and TDirectory read and write through.
package net.sf.cotta;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import net.sf.cotta.io.OutputMode;

public interface FileSystem {

  /** Names of the folders directly in dir. */
  String[] listDirs( TPath dir ) throws TIoException;

  /** Names of the files directly in dir. */
  String[] listFiles( TPath dir ) throws TIoException;

  InputStream createInputStream( TPath file ) throws TIoException;

  /** Creates the missing parent folders first. */
  OutputStream createOutputStream( TPath file, OutputMode mode ) throws TIoException;

  FileChannel createInputChannel( TPath file ) throws TIoException;

  void createDir( TPath dir ) throws TIoException;

  /** Deletes a file or an empty folder. */
  void delete( TPath path ) throws TIoException;
}
