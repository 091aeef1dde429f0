/*
 * A GWT RPC servlet that serves an application's language configuration XML and its per-language
 * XML properties files. configure serializes the document from loadLanguageConfiguration.
 * loadLanguage builds a resource path from a dotted or slashed path, a language code and a file
 * name, then falls back to English and then to empty properties. Every lookup goes through
 * getLanguageInputStream, which rejects ".." segments and then tries the JBoss configuration
 * directory, the web application's WEB-INF/classes folder and the class path, in that order. When
 * a properties file exists both in the JBoss directory and on the class path, keys found only on
 * the class path are merged into the JBoss copy, which is then written back.
 */
package com.lanbelor.gwt.language.server;

import com.lanbelor.configuration.jboss.JBossConfigDir;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.language.client.rpc.LanguageLoaderService;
import com.lanbelor.gwt.rpc.server.VerboseRemoteServiceServlet;
import com.lanbelor.xml.reader.XmlReader;
import com.lanbelor.xml.writer.XmlSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class LanguageLoaderServiceImpl extends VerboseRemoteServiceServlet implements LanguageLoaderService {

    private static final long serialVersionUID = 971795416776175520L;

    @Override
    public String configure(String applicationName) throws IOException, ParserConfigurationException, SAXException {
        // Matches the charset that configure uses to serialize and decode the document.
        this.getThreadLocalResponse().setCharacterEncoding("UTF-8");
        Document xml = loadLanguageConfiguration(applicationName);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        new XmlSerializer("UTF-8").serialize(xml, baos);
        return new String(baos.toByteArray(), "UTF-8");
    }

    /**
     * For application "shop" this tries "language/shopLanguage.xml" first. If that lookup throws
     * or finds nothing, it reads "language/language.xml", and an IOException from that second
     * lookup reaches the caller. Configuration files are never merged.
     */
    public Document loadLanguageConfiguration(String applicationName) throws IOException, ParserConfigurationException, SAXException {
        InputStream resource = null;
        try {
            resource = getLanguageInputStream(applicationName, "language/" + applicationName + "Language.xml", false);
        } catch (Exception e) {
        }
        if (resource == null) {
            resource = getLanguageInputStream(applicationName, "language/language.xml", false);
        }
        return new XmlReader().read(resource);
    }

    @Override
    public LanguageProperties loadLanguage(String applicationName, String path, String file, String languageCode) {
        // A null file yields empty properties, and a null or empty language code is treated as
        // "en".
        if (file == null) {
            return new LanguageProperties();
        }
        if (languageCode == null || languageCode.length() == 0) {
            languageCode = "en";
        }
        try {
            // Any failure for the requested language retries with "en" through loadDefault, and an
            // IOException there yields empty properties.
            return load(applicationName, path, file, languageCode);
        } catch (Exception e) {
            return loadDefault(applicationName, path, file);
        }
    }

    private LanguageProperties load(String applicationName, String path, String file, String languageCode) throws IOException {
        Properties properties = new Properties();
        // Path "com.app.i18n/" with code "de" and file "Messages" becomes "com/app/i18n", then
        // "com/app/i18n/de/Messages.xml". Only one trailing slash is removed.
        if (path.contains(".")) {
            path = path.replaceAll("\\.", "/");
        }
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        // Both callers in this class pass a non-null code, so the path always carries the language
        // folder.
        if (languageCode == null) {
            path = path + "/" + file + ".xml";
        } else {
            path = path + "/" + languageCode + "/" + file + ".xml";
        }
        InputStream resource = getLanguageInputStream(applicationName, path, true);
        // Properties.loadFromXML expects the Java properties XML format and closes the stream
        // afterwards.
        properties.loadFromXML(resource);
        HashMap map = new HashMap<>();
        map.putAll(properties);
        LanguageProperties language = new LanguageProperties();
        language.setInternalMap(map);
        return language;
    }

    private LanguageProperties loadDefault(String applicationName, String path, String file) {
        try {
            return load(applicationName, path, file, "en");
        } catch (IOException e) {
            return new LanguageProperties();
        }
    }

    private InputStream getLanguageInputStream(String applicationName, String path, boolean doPropertyMerge) throws IOException {
        // Checks both the application name and the path, because both become parts of the JBoss
        // URL.
        if (hasParentSegment(applicationName) || hasParentSegment(path)) {
            throw new IOException("Cannot find language resource " + path);
        }
        InputStream resource = getJBossConfiguration(applicationName, path);
        // Merging applies only to properties lookups. A JBoss copy with no class path counterpart
        // is returned unchanged.
        if (resource != null && doPropertyMerge) {
            InputStream jarResource = getInputStream(path);
            if (jarResource != null) {
                return mergeProperties(resource, jarResource, applicationName, path);
            }
            return resource;
        } else if (resource == null) {
            resource = getRealPath(path);
        }

        if (resource == null) {
            resource = getInputStream(path);
        }
        if (resource == null) {
            throw new IOException("Cannot find language resource " + path);
        }
        return resource;
    }

    private static boolean hasParentSegment(String value) {
        if (value == null) {
            return false;
        }
        String decoded = value;
        try {
            decoded = URLDecoder.decode(value, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            decoded = value;
        }
        for (String candidate : new String[] { value, decoded }) {
            // Backslashes count as separators, segments are trimmed, and the URL-decoded form is
            // checked too. So "a/%2E%2E/b" decodes to "a/../b" and is rejected. If decoding fails,
            // only the raw value is checked.
            for (String segment : candidate.replace('\\', '/').split("/")) {
                if (segment.trim().equals("..")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * JBoss values win; class path keys are only added when missing. For example, JBoss {a=1} and
     * class path {a=2, b=3} give {a=1, b=3}, and that change triggers a write.
     */
    private InputStream mergeProperties(InputStream jbossResource, InputStream jarResource, String applicationName, String path) throws InvalidPropertiesFormatException, IOException {
        Properties jbossProperties = new Properties();
        jbossProperties.loadFromXML(jbossResource);

        Properties jarProperties = new Properties();
        jarProperties.loadFromXML(jarResource);

        boolean changesDone = false;
        Enumeration<?> en = jarProperties.keys();
        while (en.hasMoreElements()) {
            String key = (String) en.nextElement();
            if (!jbossProperties.containsKey(key)) {
                jbossProperties.put(key, jarProperties.getProperty(key));
                changesDone = true;
            }
        }

        if (changesDone) {
            return writeJBossConfiguration(jbossProperties, applicationName, path);
        } else {
            // With nothing added, the JBoss file is opened again because loadFromXML has already
            // consumed and closed the first stream.
            return getJBossConfiguration(applicationName, path);
        }
    }

    private InputStream getJBossConfiguration(String applicationName, String path) {
        // Returns null when no config directory is known or the URL cannot be opened, which lets
        // the caller fall through to the next source.
        String jbossConfig = JBossConfigDir.getJBossConfigDirURIString();
        if (jbossConfig == null) {
            return null;
        }

        String urlPath = jbossConfig + "/" + applicationName + "/" + path;
        try {
            System.out.println("Read " + applicationName + "/" + path + " from JBoss " + jbossConfig);
            System.out.println("URL is " + urlPath);
            return (new URL(urlPath)).openStream();
        } catch (Exception e) {
            System.out.println("No " + applicationName + "/" + path + " on JBoss " + jbossConfig);
            return null;
        }
    }

    private InputStream writeJBossConfiguration(Properties jbossProperties, String applicationName, String path) throws IOException {
        String jboss = JBossConfigDir.getJBossConfigDirURIString();
        // Without a config directory this returns null, and mergeProperties passes that null back
        // to the caller.
        if (jboss == null) {
            return null;
        }
        String urlPath = jboss + "/" + applicationName + "/" + path;

        try {
            // The URL's file part is used as the filesystem path to write to. If writing fails, the
            // merged properties are returned from memory.
            String file = (new URL(urlPath)).getFile();
            System.out.println("Write merged language properties " + file);
            try (FileOutputStream out = new FileOutputStream(file)) {
                jbossProperties.storeToXML(out, null);
            }
            // After a successful write, the result is read back from the file just written.
            return getJBossConfiguration(applicationName, path);
        } catch (Exception e) {
            System.out.println("No " + applicationName + "/" + path + " on JBoss " + jboss);
            ByteArrayOutputStream merged = new ByteArrayOutputStream();
            jbossProperties.storeToXML(merged, null);
            return new ByteArrayInputStream(merged.toByteArray());
        }
    }

    private InputStream getRealPath(String path) {
        // Null before the servlet is initialized, since the servlet context is not yet available
        // then.
        if (this.getServletConfig() == null) {
            return null;
        }
        ServletContext sc = this.getServletContext();
        if (sc != null) {
            String home = sc.getRealPath(".") + File.separator + "WEB-INF" + File.separator + "classes";
            String file = path;
            // Where the separator is not "/", each slash is replaced. For example,
            // "language/language.xml" becomes "language\language.xml", resolved under the real
            // path of "." plus WEB-INF\classes.
            if (!File.separator.equals("/")) {
                while (file.indexOf("/") != -1) {
                    String part1 = file.substring(0, file.indexOf("/"));
                    String part2 = file.substring(file.indexOf("/") + 1, file.length());
                    file = part1 + File.separator + part2;
                }
            }
            File f = new File(home + File.separator + file);
            if (f.exists()) {
                try {
                    return new FileInputStream(f);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private InputStream getInputStream(String path) {
        InputStream in = null;
        // With no class loader, Class.getResourceAsStream is used. Otherwise the class loader is
        // tried and then the system class loader, and the result is null when neither finds the
        // resource.
        if (LanguageLoaderServiceImpl.class.getClassLoader() == null) {
            in = LanguageLoaderServiceImpl.class.getResourceAsStream(path);
        } else {
            in = LanguageLoaderServiceImpl.class.getClassLoader().getResourceAsStream(path);
            if (in == null) {
                in = ClassLoader.getSystemResourceAsStream(path);
            }
        }
        return in;
    }
}
