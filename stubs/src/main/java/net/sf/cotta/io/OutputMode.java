// Stand-in for Cotta's OutputMode.
package net.sf.cotta.io;

public enum OutputMode {
  APPEND, OVERWRITE
}
