/*
 * Renders one named template from a directory into an output directory, using the JVM system
 * properties as the template context.
 */
import io.provis.jenkins.config.Template;

import java.io.File;

// Usage: Render <templateDir> <templateName> <outputDir> [outputName]; -Dkey=value sets the context.
public class Render {
    public static void main(final String[] args) throws Exception {
        final File outputDirectory = new File(args[2]);
        outputDirectory.mkdirs();
        // When no fourth argument is given, null is passed as the output name.
        new Template(new File(args[0])).fromTemplate(args[1], System.getProperties(), outputDirectory,
                args.length > 3 ? args[3] : null);
    }
}
