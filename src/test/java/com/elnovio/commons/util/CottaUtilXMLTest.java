package com.elnovio.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gw.xml.IXMLNodeFormat;
import gw.xml.XMLNode;
import gw.xml.XMLNodeFactory;
import gw.xml.XMLParseException;

import java.io.ByteArrayOutputStream;
import java.io.File;

import com.elnovio.util.FileUtil;

import net.sf.cotta.TFile;
import net.sf.cotta.TFileFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CottaUtilXMLTest {

  @Rule
  public TemporaryFolder _tmp = new TemporaryFolder();

  @Test
  public void writeXMLNodeThenParseXMLNodeGivesTheSameNode() throws Exception {
    XMLNode root = new XMLNode( "order" );
    root.setAttributeValue( "id", "7 & \"x\"" );
    XMLNode line = new XMLNode( "line" );
    line.setAttributeValue( "qty", "2" );
    line.setText( "a < b" );
    XMLNode note = new XMLNode( "note" );
    note.setText( "nested" );
    line.addChild( note );
    root.addChild( line );
    TFile file = TFileFactory.fileFromJavaFile( new File( _tmp.getRoot(), "sub/order.xml" ) );

    CottaUtil.writeXMLNode( root, file, IXMLNodeFormat.INDENTED );
    XMLNode parsed = CottaUtil.parseXMLNode( new XMLNodeFactory(), file, null );

    String written = FileUtil.getContent( new File( _tmp.getRoot(), "sub/order.xml" ) );
    assertTrue( written, written.contains( "<note>nested</note>" ) );
    ByteArrayOutputStream again = new ByteArrayOutputStream();
    parsed.writeTo( again, IXMLNodeFormat.INDENTED );
    assertEquals( written, again.toString( "UTF-8" ) );
  }

  @Test
  public void malformedOrMissingFileGivesXMLParseException() throws Exception {
    File bad = new File( _tmp.getRoot(), "bad.xml" );
    FileUtil.write( bad, "<a><b></a>" );
    try {
      CottaUtil.parseXMLNode( new XMLNodeFactory(), TFileFactory.fileFromJavaFile( bad ), null );
      fail();
    } catch ( XMLParseException e ) {
      assertEquals( "could not parse bad.xml", e.getMessage() );
    }
    try {
      CottaUtil.parseXMLNode( new XMLNodeFactory(), TFileFactory.fileFromJavaFile( new File( _tmp.getRoot(), "none.xml" ) ), null );
      fail();
    } catch ( XMLParseException e ) {
      assertEquals( "could not parse none.xml", e.getMessage() );
    }
  }
}
