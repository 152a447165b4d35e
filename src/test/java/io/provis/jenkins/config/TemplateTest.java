/*
 * Checks how Template renders a named template into a fresh output folder, using a fixed context
 * of a name and a two-item list. Each test writes its template files into the temporary root,
 * which is also the directory handed to Template, and then reads back the rendered file. The tests
 * expect a directory template to take precedence over a classpath one, and a missing template to
 * leave the output untouched.
 */
package io.provis.jenkins.config;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TemplateTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Returns null when no output file appears. The expected file name falls back to the template
     * name when outputName is null.
     */
    private String render(final String templateName, final String outputName) throws Exception {
        final File out = tmp.newFolder();
        final Map<String, Object> context = new HashMap<>();
        context.put("name", "Ann");
        context.put("items", Arrays.asList("a", "b"));
        new Template(tmp.getRoot()).fromTemplate(templateName, context, out, outputName);
        final File file = new File(out, outputName != null ? outputName : templateName);
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : null;
    }

    private void write(final String name, final String text) throws Exception {
        Files.write(new File(tmp.getRoot(), name).toPath(), text.getBytes("UTF-8"));
    }

    @Test
    public void rendersDirectoryTemplateUnderItsOwnOrGivenName() throws Exception {
        write("t.txt", "{{name}}:{{#items}}{{.}};{{/items}}");
        assertEquals("Ann:a;b;", render("t.txt", null));
        assertEquals("Ann:a;b;", render("t.txt", "o.txt"));
    }

    @Test
    public void readsClasspathUnlessDirectoryHoldsTheName() throws Exception {
        // No cp.txt exists in the directory yet, so this output must come from a classpath
        // resource.
        assertEquals("cp Ann\n", render("cp.txt", null));
        write("cp.txt", "dir {{name}}");
        assertEquals("dir Ann", render("cp.txt", null));
    }

    @Test
    public void missingTemplateWritesNothing() throws Exception {
        assertEquals(null, render("none.txt", null));
        final File out = tmp.newFolder();
        final File kept = new File(out, "none.txt");
        // This pre-existing file shows that the three-argument overload neither overwrites nor
        // deletes output when the template is missing.
        Files.write(kept.toPath(), "old".getBytes("UTF-8"));
        new Template(tmp.getRoot()).fromTemplate("none.txt", new HashMap<>(), out);
        assertEquals("old", new String(Files.readAllBytes(kept.toPath()), "UTF-8"));
    }
}
