/*
 * Collects log event XML under a CLQueryResult root with query type CL_OF_PAT, reusing the
 * document that DocumentCreator builds. Each event's XML comes from its long message, is parsed,
 * and has its root element copied into the shared document.
 */
package com.lanbelor.ehr.base.plugin.atna.worker;

import com.lanbelor.xml.reader.XmlReader;
import com.melvitro.dto.log.LogEventDto;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class LogEventDocumentCreator extends DocumentCreator
{
  private static final Logger logger = Logger.getLogger(LogEventDocumentCreator.class.getName());
  /** XML Elements & Attributes **/
  private static final String ELEMENT_ROOT = "CLQueryResult";
  /** QArg values **/
  protected static final String ATTRIB_TRANS_ID = "id";
  public static final String QUERYTYPE_CL_OF_PAT = "CL_OF_PAT";
  
  public LogEventDocumentCreator() throws ParserConfigurationException
  {
    super(QUERYTYPE_CL_OF_PAT,ELEMENT_ROOT);
  }
  /**
   * A null or empty list adds nothing. Otherwise entries are parsed in list order and each gets an
   * id equal to its index, starting at 0. A parse failure throws and stops the loop, leaving the
   * earlier entries appended.
   */
  public void addLogEvents(ArrayList<LogEventDto> leDtos) throws ParserConfigurationException, SAXException, IOException
  {
    XmlReader reader = new XmlReader();
    if(leDtos != null && leDtos.size() > 0)
    {
      for(int i=0;i<leDtos.size();i++)
      {
        Document doc = reader.read(_parseXmlFromLogEvent(leDtos.get(i)));
        Node nodeCL = rootDoc.importNode(doc.getDocumentElement(), true);
        ((Element)nodeCL).setAttribute(ATTRIB_TRANS_ID, ""+i);
        elRoot.appendChild(nodeCL);
      }
    }
  }
  /**
   * Returns the raw XML held in the log event's long message.
   */
  private String _parseXmlFromLogEvent(LogEventDto dto)
  {
    return dto.getLong_message();
  }
}
