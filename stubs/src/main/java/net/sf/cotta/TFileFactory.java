// Stand-in for Cotta's TFileFactory: makes TFiles and TDirectories of a FileSystem.
package net.sf.cotta;

import java.io.File;

public class TFileFactory {

  private final FileSystem _fileSystem;

  public TFileFactory( FileSystem fileSystem ) {
    _fileSystem = fileSystem;
  }

  public TFile file( String path ) {
    return new TFile( _fileSystem, TPath.parse( path ) );
  }

  public static TFile fileFromJavaFile( File file ) {
    return new TFile( PhysicalFileSystem.INSTANCE, TPath.parse( file.getAbsolutePath() ) );
  }

  public static TDirectory directoryFromJavaFile( File file ) {
    return new TDirectory( PhysicalFileSystem.INSTANCE, TPath.parse( file.getAbsolutePath() ) );
  }
}
