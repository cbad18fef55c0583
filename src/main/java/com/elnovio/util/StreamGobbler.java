/*
 * Reads an input stream line by line on its own thread, passes each line to the handleLine hook
 * and calls handleFinally once reading ends or fails. Subclasses collect lines into a StringBuffer
 * or StringBuilder and can echo them to another stream or to standard output. The static helpers
 * run a gobbler on the calling thread to turn a whole stream into text.
 */
package com.elnovio.util;

import gw.util.StreamUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

public class StreamGobbler extends Thread {
  
  private final InputStream _input;
  /**
   * Appended after each collected line, since readLine strips line terminators; defaults to the
   * platform line separator.
   */
  protected String _seperator;

  public StreamGobbler( InputStream is ) {
    _input = is;
    _seperator = System.getProperty("line.separator");
  }
  
  public void setSeperator( String seperator ) {
    _seperator = seperator;
  }
  
  public void run() {
    try {
      BufferedReader br = new BufferedReader(StreamUtil.getInputStreamReader( _input));
      String line;
      while ( (line = br.readLine()) != null) {
        handleLine(line);
      }
    } catch (IOException ioe) {
      // "Bad file descriptor" errors are ignored; any other I/O error is reported.
      if(!"Bad file descriptor".equals(ioe.getMessage()))
      {
        handleIOException(ioe);
      }
    } finally {
      // Runs after normal end, an IOException or any other exception, so subclasses can flush
      // here.
      handleFinally();
    }
  }

  protected void handleIOException( IOException ioe ) {
    ioe.printStackTrace();
  }
  
  protected void handleFinally() {
  }
  
  protected void handleLine( String line ) {
  }
  
  public static class StringBufferStreamGobbler extends StreamGobbler {

    private final StringBuffer _output;

    public StringBufferStreamGobbler( InputStream is, StringBuffer output ) {
      super( is );
      _output = output;
    }

    protected void handleLine( String line ) {
      // A null buffer makes this gobbler only drain the stream.
      if (_output != null) {
        _output.append(line);
        _output.append(_seperator);
      }
    }
  }

  public static class RedirectStreamGobbler extends StringBufferStreamGobbler {
    private final PrintWriter _outputPrintWriter;

    public RedirectStreamGobbler( InputStream is, OutputStream redirect, StringBuffer output ) {
      super( is, output );
      if (redirect != null) {
        // Lines written through this writer may stay buffered until the flush in handleFinally.
        _outputPrintWriter = new PrintWriter( StreamUtil.getOutputStreamWriter( redirect ) );
      } else {
        _outputPrintWriter = null;
      }
    }

    protected void handleLine( String line ) {
      super.handleLine(line);

      if (_outputPrintWriter != null) {
        _outputPrintWriter.println(line);
      }
    }

    protected void handleFinally() {
      super.handleFinally();

      if (_outputPrintWriter != null) {
        // Flushes without closing, so the redirect stream stays open.
        _outputPrintWriter.flush();
      }
    }
  }

  public static class StringBuilderStreamGobbler extends StreamGobbler {
    private StringBuilder _output;
    private boolean _print;

    public StringBuilderStreamGobbler( InputStream is, StringBuilder output ) {
      this( is, output, false );
    }

    public StringBuilderStreamGobbler( InputStream is, StringBuilder output,  boolean print ) {
      super( is );
      _output = output;
      _print = print;
    }

    protected void handleLine( String line ) {
      super.handleLine( line );
      if( _output != null ) {
        _output.append( line ).append( _seperator );
      }
      if( _print ) {
        // Echoes to standard output with an arrow prefix whether or not a builder was given.
        System.out.println( "--> " + line );
      }
    }
  }

  public static StringBuilder convertInputStreamToStringBuilder( InputStream streamToRead ) {
    final StringBuilder builder = new StringBuilder();
    final StringBuilderStreamGobbler streamGobbler = new StringBuilderStreamGobbler( streamToRead, builder );
    // Calls run directly instead of start, so this blocks until the stream ends; an IOException is
    // printed, not thrown, and the text read so far is returned.
    streamGobbler.run();
    
    return builder;
  }

  public static String convertInputStreamToString( InputStream streamToRead ) {
    return convertInputStreamToStringBuilder( streamToRead ).toString();
  }
}
