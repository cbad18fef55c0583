/*
 * Final checked exception built on GWCheckedException, so it inherits that class's cause-aware
 * printing and serialized cause text.
 */
package com.elnovio;

public final class GWLifecycleException extends GWCheckedException {

  public GWLifecycleException( String message ) {
    super( message );
  }

  public GWLifecycleException( String message, Throwable throwable ) {
      super( message, throwable );
  }


}
