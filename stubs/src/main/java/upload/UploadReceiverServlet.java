package upload;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

/**
 * Stand-in for the upload receiver that FileUploadDecorated (001) posts its multipart form to; none
 * is in the tree. It stores the file posted in the field "uploadFormElement" under its plain name in
 * the fileshare folder DownloadService (003) serves, ${user.home}/.Example-Vendor/jboss/fileshare,
 * and answers with a short HTML message. Its web.xml declaration needs a multipart-config.
 */
public class UploadReceiverServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final String FIELD = "uploadFormElement";

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		Part part = req.getPart(FIELD);
		String name = part == null || part.getSubmittedFileName() == null ? ""
				: new File(part.getSubmittedFileName().replace('\\', '/')).getName();
		res.setContentType("text/html;charset=UTF-8");
		if (name.isEmpty()) {
			res.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			res.getWriter().print("No file received.");
			return;
		}
		File folder = new File(System.getProperty("user.home"), ".Example-Vendor" + File.separator + "jboss" + File.separator + "fileshare");
		folder.mkdirs();
		try (InputStream in = part.getInputStream()) {
			Files.copy(in, new File(folder, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		res.getWriter().print("File " + name.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				+ " uploaded (" + part.getSize() + " bytes).");
	}
}
