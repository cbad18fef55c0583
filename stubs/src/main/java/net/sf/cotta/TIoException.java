// Stand-in for Cotta's TIoException: an I/O failure on a TFile or TDirectory.
package net.sf.cotta;

import java.io.IOException;

public class TIoException extends IOException {

  public TIoException( String message ) {
    super( message );
  }

  public TIoException( String message, Throwable cause ) {
    super( message, cause );
  }
}
