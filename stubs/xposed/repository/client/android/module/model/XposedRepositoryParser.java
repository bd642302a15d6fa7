/*
 * Stand-in for the Xposed repository client: parses the repository XML that the store
 * stand-in (renlanix.android.marketmarks.store.StoreServer) serves, with the JDK's DOM parser:
 *   <repository>
 *     <module package="PKG" title="TITLE" updated="yyyy-MM-dd">
 *       <author>NAME</author> ...
 *     </module> ...
 *   </repository>
 */
package xposed.repository.client.android.module.model;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class XposedRepositoryParser {

    private final InputStream stream;

    public XposedRepositoryParser(InputStream stream) {
        this.stream = stream;
    }

    public XposedRepository parse() throws IOException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            document = factory.newDocumentBuilder().parse(stream);
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException(e);
        }

        XposedRepository repository = new XposedRepository();
        NodeList modules = document.getDocumentElement().getElementsByTagName("module");
        for (int i = 0; i < modules.getLength(); i++) {
            Element module = (Element)modules.item(i);
            String packageName = module.getAttribute("package");
            if (packageName.isEmpty())
                continue;

            XposedAppEntry entry = new XposedAppEntry();
            entry.title = module.getAttribute("title");
            entry.lastModified = parseDate(module.getAttribute("updated"));
            NodeList authors = module.getElementsByTagName("author");
            for (int j = 0; j < authors.getLength(); j++)
                entry.authors.add(new XposedAuthor(authors.item(j).getTextContent().trim()));
            repository.apps.put(packageName, entry);
        }

        return repository;
    }

    private static long parseDate(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
