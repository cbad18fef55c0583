// Stand-in for Cotta's TEntry: a file or folder of a FileSystem.
package net.sf.cotta;

public abstract class TEntry {

  protected final FileSystem _fileSystem;
  protected final TPath _path;

  TEntry( FileSystem fileSystem, TPath path ) {
    _fileSystem = fileSystem;
    _path = path;
  }

  public String name() {
    return _path.lastName();
  }

  /** The path that leads from dir to this entry. */
  public TPath pathFrom( TDirectory dir ) {
    return _path.pathFrom( dir._path );
  }

  public TDirectory parent() {
    return new TDirectory( _fileSystem, _path.parent() );
  }

  public String toString() {
    return _path.toString();
  }
}
