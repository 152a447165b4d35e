/*
 * Renders a Mustache template into a file. The template is read from the template directory when a
 * file by that name exists there, otherwise from the classpath. The result goes into the output
 * directory under the template's name or a given name.
 */
package io.provis.jenkins.config;

import com.github.mustachejava.DefaultMustacheFactory;
import com.github.mustachejava.Mustache;
import com.github.mustachejava.MustacheFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

public class Template {
    private final File templateDirectory;

    public Template(File templateDirectory) {
        this.templateDirectory = templateDirectory;
    }

    /**
     * Output keeps the template's name, so "config.xml" renders to outputDirectory/config.xml.
     */
    public void fromTemplate(final String templateName, final Object context, final File outputDirectory) throws IOException {
        fromTemplate(templateName, context, outputDirectory, null);
    }

    public void fromTemplate(final String templateName, final Object context, final File outputDirectory, final String outputName) throws IOException {
        File output;
        if (outputName != null) {
            output = new File(outputDirectory, outputName);
        } else {
            output = new File(outputDirectory, templateName);
        }

        InputStream template;
        File templateFile = new File(templateDirectory, templateName);
        if (templateFile.exists()) {
            template = new FileInputStream(templateFile);
        } else {
            // Load the template from the classpath
            template = getClass().getClassLoader().getResourceAsStream(templateName);
        }

        // A template found neither on disk nor on the classpath yields a null stream, so nothing
        // is written and no error is raised.
        if (template != null) {
            final MustacheFactory mustacheFactory = new DefaultMustacheFactory();
            // The output file is opened here, before compiling, so a template that fails to
            // compile still leaves an empty or truncated file.
            try (final InputStream templateStream = template;
                 final Writer writer = new OutputStreamWriter(new FileOutputStream(output))) {
                // The reader and the writer both use the platform default charset.
                final Reader reader = new InputStreamReader(templateStream);
                final Mustache mustache = mustacheFactory.compile(reader, "project");
                mustache.execute(writer, new Object[]{context}).flush();
            }
        }
    }
}
