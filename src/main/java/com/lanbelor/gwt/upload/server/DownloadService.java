package com.lanbelor.gwt.upload.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet for download.
 */
public class DownloadService extends HttpServlet
{

   private static final long serialVersionUID = -89839521137991616L;

   private String            home             = null;

   /**
    * This path is relative to the user's home directory and is resolved on every request.
    */
   private String            fileshare        = ".Example-Vendor" + File.separator + "jboss" + File.separator + "fileshare";

   /**
    * Ctor.
    */
   public DownloadService()
   {
      Properties props = System.getProperties();
      // The home directory is read once, when the servlet is constructed.
      home = (String) props.get( "user.home" );
   }

   /**
    * Get.
    * 
    * @param req
    * @param res
    * @throws ServletException
    * @throws IOException
    */
   public void doGet( HttpServletRequest req, HttpServletResponse res ) throws ServletException, IOException
   {
      // GET and POST share one implementation, so the file may come from either the query string
      // or a form field.
      doPost( req, res );
   }

   /**
    * Post.
    * 
    * @param req
    * @param res
    * @throws ServletException
    * @throws IOException
    */
   public void doPost( HttpServletRequest req, HttpServletResponse res ) throws ServletException, IOException
   {
      String file = req.getParameter( "file" );
      if( (file == null) || (file.length() == 0) )
      {
         // A missing or empty parameter fails before the content type or output stream are
         // touched.
         throw new ServletException( "No resource given for download!" );
      }
      OutputStream out = null;
      InputStream in = null;
      try
      {
         // only the file name is used, so the download stays inside the fileshare directory. The
         // file is opened before the response is touched, so a missing file still gives an error.
         in = new FileInputStream( new File( home + File.separator + fileshare, new File( file ).getName() ) );
         res.setContentType( "application/octet-stream" );
         out = res.getOutputStream();
         stream( in, out );
      }
      catch( IOException e )
      {
         // Any IOException lands here, including a failed write to the client, and the original
         // exception is not kept as the cause.
         throw new IOException( "Resource for download not found!" );
      }
      finally
      {
         // The input is closed first. If that close throws, the output stream is not closed here.
         if( in != null )
            in.close();
         if( out != null )
            out.close();
      }
   }

   /**
    * Stream.
    * 
    * @param in
    * @param out
    * @throws IOException
    */
   private void stream( InputStream in, OutputStream out ) throws IOException
   {
      // Each read writes only the bytes it returned, so a short final read of, say, 1200 bytes
      // writes 1200 bytes, not 65536.
      byte[] buffer = new byte[65536];
      int bytes = 0;
      while( (bytes = in.read( buffer )) != -1 )
         out.write( buffer, 0, bytes );
   }
}
