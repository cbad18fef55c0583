/*
 * Walks a directory tree depth-first, calling run on each directory before descending into it. It
 * then visits subdirectories that pass the directory filter, then files that pass the file filter,
 * each group in the order CottaUtil's sorted listings return. Subclasses supply behaviour by
 * overriding the two empty run hooks; both visit methods are final, so the traversal order cannot
 * be changed.
 */
package com.elnovio.commons.file;

import com.elnovio.commons.util.CottaUtil;

import net.sf.cotta.FileVisitor;
import net.sf.cotta.TDirectory;
import net.sf.cotta.TDirectoryFilter;
import net.sf.cotta.TFile;
import net.sf.cotta.TFileFilter;
import net.sf.cotta.TIoException;

public abstract class DirectoryTreeVisitor implements FileVisitor {
  private TFileFilter _fileFilter;
  private TDirectoryFilter _directoryFilter;
  
  /**
   * Defaults to accepting every file and every directory.
   */
  public DirectoryTreeVisitor() {
    this( TFileFilter.ALL, TDirectoryFilter.ALL);
  }
  
  public DirectoryTreeVisitor( TDirectoryFilter directoryFilter) {
    this( TFileFilter.ALL, directoryFilter );
  }
  
  public DirectoryTreeVisitor( TFileFilter fileFilter) {
    this( fileFilter, TDirectoryFilter.ALL );
  }
  
  public DirectoryTreeVisitor( TFileFilter fileFilter, TDirectoryFilter directoryFilter) {
    _fileFilter = fileFilter;
    _directoryFilter = directoryFilter;
  }
  
  /**
   * Empty hook, called for the starting directory as well as every accepted subdirectory.
   */
  protected void run( TDirectory directory ) throws TIoException
  {
  }
 
  protected void run( TFile file ) throws TIoException
  {
  }
  
  @Override
  public final void visit( TDirectory directory ) throws TIoException {
    run( directory );
    // Subdirectories are fully recursed before this directory's own files, so for a/ containing
    // b/x and file y the run order is a, b, x, y.
    for (TDirectory subDirectory : CottaUtil.listDirsSorted( directory, _directoryFilter ) ) {
      visit( subDirectory );
    }
    for ( TFile file : CottaUtil.listFilesSorted( directory, _fileFilter ) ) {  
      visit( file );
    }
  }
  
  @Override
  public final void visit( TFile file ) throws TIoException {
    run( file );
  }
}
