/*
 * Static helpers pairing a StreamFactory with a callback. withOpenStream opens a stream, runs a
 * block and closes it. readLines and writeLines build on it to feed each line read to a LineBlock,
 * or to write each sequence followed by a line separator.
 */
package com.elnovio.commons.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.IOException;

public class IOUtil
{
  private IOUtil() {}
  
  // Opens the stream, runs the block on it and always closes the stream afterwards.
  public static <T extends Closeable> void withOpenStream(
      StreamFactory<T> factory, StreamBlock<? super T> block ) throws IOException {
    // open is called before the try, so if it fails nothing is closed and its IOException
    // propagates unchanged.
    T stream = factory.open();
    try {
      block.run( stream );
    }
    finally {
      stream.close();
    }
  }  
  
  public static void readLines( StreamFactory<? extends BufferedReader> factory, final LineBlock block ) throws IOException {
    withOpenStream( factory, new StreamBlock<BufferedReader>() {
      public void run( BufferedReader stream ) throws IOException {
        String line;
        // readLine returns null at end of stream and strips line terminators, so each block call
        // sees bare text.
        while ( (line = stream.readLine()) != null ) {
          block.run( line );
        }
      }
    });
  }
  
  public static void writeLines( StreamFactory<? extends BufferedWriter> factory, final Iterable<? extends CharSequence> lines ) throws IOException {
    withOpenStream( factory, new StreamBlock<BufferedWriter>() {
      public void run( BufferedWriter stream ) throws IOException {
        for( CharSequence line: lines ) {
          stream.append( line );
          // newLine writes the system line separator after every entry, so the output also ends
          // with one.
          stream.newLine();
        }
      }
    });
  }
  
}
