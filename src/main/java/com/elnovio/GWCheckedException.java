/*
 * Checked exception that keeps its cause's stack trace readable after serialization: writeObject
 * renders the cause's trace to text in _causeStack before the default field write. When printing,
 * an exception with a distinct cause prints only the cause's trace. One whose getCause() is null
 * prints its own trace, then any stored cause text.
 */
package com.elnovio;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class GWCheckedException extends Exception
{
  public GWCheckedException() {
    super();
  }

  public GWCheckedException( String message ) {
    super( message );
  }

  public GWCheckedException( String message, Throwable cause ) {
    super( message, cause );
  }

  public void printStackTrace()
  {
    printStackTrace(System.err);
  }

  public void printStackTrace( PrintStream print )
  {
    // With no cause available, this exception's own trace is printed, followed by the text
    // captured by writeObject if this instance was ever serialized.
    if ( getCause() == null)
    {
      super.printStackTrace( print );
      if ( _causeStack != null )
      {
        print.println("Caused by:" );
        print.println( _causeStack );
      }
    }
    else if ( getCause() != this )
    {
      // Only the cause's trace is printed, so this exception's own frames and message do not
      // appear.
      getCause().printStackTrace( print );
    }
    else
    {
      // Guards against a cause that refers back to this exception, which would otherwise recurse
      // forever.
      super.printStackTrace( print );
    }
  }


  public void printStackTrace( PrintWriter print )
  {
    // Mirrors the PrintStream overload branch for branch so both output targets give the same
    // text.
    if ( getCause() == null)
    {
      super.printStackTrace( print );
      if ( _causeStack != null )
      {
        print.println("Caused by:" );
        print.println( _causeStack );
      }
    }
    else if ( getCause() != this )
    {
      getCause().printStackTrace( print );
    }
    else
    {
      super.printStackTrace( print );
    }
  }

  private void writeObject( ObjectOutputStream out ) throws IOException
  {
    // The cause's trace is captured just before defaultWriteObject so _causeStack is written along
    // with the other fields.
    if ( getCause() != null ) {
      StringWriter stack = new StringWriter();
      getCause().printStackTrace( new PrintWriter( stack ) );
      _causeStack = stack.toString();
    }
    out.defaultWriteObject();
  }

  /**
   * Null until writeObject runs.
   */
  private String _causeStack;
}
