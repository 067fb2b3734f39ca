package com.cytalia.lft.xmlSerializer;

import com.cytalia.lft.logger.LeanFTLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Converts an ApplicationModel to and from XML with JAXB. Reading checks the input against the
 * schema bundled on the classpath.
 */
public class XmlSerializer {

    private static LeanFTLogger logger = LeanFTLogger.getLogger(XmlSerializer.class);
    private static final String APPMODEL_XSD_NAME = "ApplicationModelSchema.xsd";

    /**
     * The whole model is marshalled into memory before the file is opened, so a JAXBException
     * leaves any existing file untouched. I/O errors are logged and not rethrown.
     */
    public void serialize(ApplicationModel appModelRoot, String path) throws JAXBException {
        logger.traceEntry();
        FileWriter fileWriter = null;
        try {


            StringWriter stringWriter = new StringWriter();

            serialize(appModelRoot, stringWriter);

            fileWriter = new FileWriter(path, StandardCharsets.UTF_8);
            fileWriter.write(stringWriter.toString());

        } catch (IOException e) {
            logger.error("failed to write the serialize application model object to a file ", e);
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    logger.error("failed to close the file ", e);
                    e.printStackTrace();
                }
            }
        }
        logger.traceExit();
    }

    /*
     * This method gets an application model, serializes it to xml and writes it into the given writer.
     */
    public void serialize(ApplicationModel appModelRoot, StringWriter stringWriter) throws JAXBException {
        logger.traceEntry();

        // context provides jaxb marshaller for the ApplicationModel root class
        JAXBContext context = JAXBContext.newInstance(ApplicationModel.class);
        Marshaller marshaller = context.createMarshaller();
        // The output is indented. Because the target is a Writer, the encoding setting only
        // affects the XML declaration, not how characters are encoded.
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        marshaller.setProperty(Marshaller.JAXB_ENCODING, "utf-8");
        marshaller.marshal(appModelRoot, stringWriter);

        logger.traceExit();
    }

    /**
     * This method gets an application model in xml format and deserializes it to java.
     *
     * @param stringReader reader holding the xml
     * @return the deserialized application model
     * @throws SAXException
     */
    public ApplicationModel deSerialize(StringReader stringReader) throws SAXException, JAXBException {
        logger.traceEntry();

        // loads the schema to check and validate the xml
        Unmarshaller unmarshaller = createUnmarshaller();
        // Validation runs during unmarshalling; input that does not match the schema makes
        // unmarshal throw a JAXBException.
        ApplicationModel applicationModel = (ApplicationModel) unmarshaller.unmarshal(createSecureSource(new InputSource(stringReader)));
        logger.traceExit();

        return applicationModel;
    }

    private Unmarshaller createUnmarshaller() throws SAXException, JAXBException {
        logger.traceEntry();

        // The schema is looked up by name at the root of the classpath and loaded again on every
        // call.
        URL url = getClass().getClassLoader().getResource(APPMODEL_XSD_NAME);
        SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        Schema schema = sf.newSchema(url);

        // context provides jaxb unmarshaller for the ApplicationModel root class
        JAXBContext context = JAXBContext.newInstance(ApplicationModel.class);
        Unmarshaller unmarshaller = context.createUnmarshaller();

        // With a schema set, every unmarshal through this instance is validated against it.
        unmarshaller.setSchema(schema);

        logger.traceExit();

        return unmarshaller;
    }

    // wraps the input in a parser that does not resolve external entities or DTDs
    private SAXSource createSecureSource(InputSource inputSource) throws SAXException, JAXBException {
        try {
            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            // JAXB needs namespace-aware SAX events to match elements to the mapped classes.
            parserFactory.setNamespaceAware(true);
            parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // This is an Apache parser feature. If the platform parser does not recognise it,
            // setFeature throws a SAXException, which reaches the caller.
            parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            return new SAXSource(parserFactory.newSAXParser().getXMLReader(), inputSource);
        } catch (ParserConfigurationException e) {
            // Parser setup failures are wrapped so callers only need to handle SAXException and
            // JAXBException.
            throw new JAXBException(e);
        }
    }

    /**
     * This method reads an application model in xml format from the given file and deserializes it to java.
     *
     * @param path path of the xml file
     * @return the deserialized application model, or null if reading or deserializing failed
     */
    public ApplicationModel deSerialize(String path) {
        logger.traceEntry();

        ApplicationModel applicationModel = null;
        File applicationModelFile = new File(path);
        // try-with-resources closes the stream even when unmarshalling throws.
        try (FileInputStream fileInputStream = new FileInputStream(applicationModelFile)) {


            // loads the schema to check and validate the xml
            Unmarshaller unmarshaller = createUnmarshaller();
            applicationModel = (ApplicationModel) unmarshaller.unmarshal(createSecureSource(new InputSource(fileInputStream)));
        } catch (IOException e) {
            logger.error("failed to read the xml file ", e);
        } catch (SAXException | JAXBException e) {
            // Parse, schema and binding failures are all logged here, and the method returns null.
            logger.error("failed to deserialize the xml file ", e);
        }
        logger.traceExit();

        return applicationModel;
    }

}
