/*
 * Builds a sample patient query inside a logged Transaction and writes the returned DOM document
 * as XML files under testData. The static block loads configuration and registers the EHR DTO
 * creator factory when the class loads, before main or the constructor run. An exception there is
 * only printed. main calls queryPatTrails once, then serializes that same document twice under two
 * file names.
 */
package com.lanbelor.ehr.base.plugin.atna.test;

import com.lanbelor.generalpurpose.utils.time.DateRange;
import com.lanbelor.xml.writer.XmlSerializer;
import com.melvitro.archive.log.transaction.Transaction;
import com.melvitro.cfg.ConfigProps;
import com.melvitro.cldto.base.creator.DtoGroupCreatorFacCl;
import com.melvitro.cldtoehr.creator.DtoCreatorFacClEHR;
import com.melvitro.cldtoehr.pat.EhrDomainClientDto;
import com.melvitro.cldtoehr.pat.EhrPIDClientDto;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;
import com.melvitro.cldtoehr.shared.DtoInfoFacEHR;
import com.melvitro.log.base.Action;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.w3c.dom.Document;

public class ATNAPluginTest
{
  private static final Action ACTION_TEST = new Action("TestATNAPluging"); 
  /**
   * Runs once when the class loads. A failure is printed and swallowed, so later code runs with
   * whatever setup finished before it.
   */
  static
  {
    try
    {
      ConfigProps.init();
      /** Context for tmed**/
      DtoInfoFacEHR.getInstance();
      DtoGroupCreatorFacCl.registerDtoGroupCreatorFac(new DtoCreatorFacClEHR());
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  public static void main(String[] args) throws IOException 
  {
    ATNAPluginTest test = new ATNAPluginTest();
    Document xml = test.queryPatTrails();
    _writeToFile(xml,"ATNAPluginTest_Patient");
    _writeToFile(xml,"ATNAPluginTest_CodeMap");
  }

  public ATNAPluginTest()
  {
    
  }
  
  /** 1. Search **/
  public Document queryPatTrails()
  {
    // The transaction records this call's log and errors. The finally block stops it on both the
    // normal and the error path.
    Transaction t = new Transaction(ACTION_TEST,"queryPatTrails","BeldaRa");
    Document xml = null;
    try
    {
      /** Patient **/
      EhrPatientClientDto pat = new EhrPatientClientDto();
      EhrDomainClientDto dom = new EhrDomainClientDto();
      EhrPIDClientDto pid = new EhrPIDClientDto();
      pid.setDomain(dom);
      pat.addPid(pid);
      dom.setAuthUniversalID("1.3.6.1.4.1.21367.13.20.5330");
      dom.setAuthUniversalIDType("ISO");
      pid.setPatientID("CAT.12982842318751");
      pid.setFlagLocalPI();
      pid.setFlagLocalXDS();
      pat.setFamilyName("Mustermann");
      pat.setGivenName("Max");
      // Formats the current time as a 14-character yyyyMMddHHmmss string.
      pat.setBirthdate(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
      pat.setSex("M");
      pat.setDegree("Ing.");
      
      /** Timerange **/
      Calendar from = DateRange.createCalWithDate(2009, 2, 22);
      Calendar to = DateRange.createCalWithDate(2013, 2, 22); 
      new DateRange(from, to, DateRange.WHOLE_DAYS);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      t.addError("ATNAPluginTest.queryPatTrails: ERROR", e);
      // Returning from the catch still runs the finally block first, so the log line is printed
      // and t.stop() is called on failure too.
      return xml;
    }
    finally
    {
      System.out.println("#AY# ATNAPluginTest.queryPatTrails: "+t.getLog().getMsgFinest());
      t.stop();
    }
    return xml;
  }
  private static void _writeToFile(Document xml, String fileName) throws IOException
  {
    // The path is relative to the working directory, so a missing testData folder makes the
    // FileOutputStream constructor throw FileNotFoundException. try-with-resources closes the
    // stream even if serialization throws.
    try (FileOutputStream fout = new FileOutputStream(new File("testData/"+fileName+".xml")))
    {
      XmlSerializer seri = new XmlSerializer();
      seri.serialize(xml, fout);
    }
  }
}
