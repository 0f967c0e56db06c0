/*
 * Boots the assembled runtime once for the whole class and inspects the bundles it installed. boot
 * turns the runtime's config.ini into the framework's initial properties and replaces the entries
 * that tie it to a launcher. It then starts the framework and keeps the system BundleContext in a
 * static field. The two tests and names() read that context, and shutdown stops the framework
 * after the last test.
 */
package no.lorlalor.ifi.eclipse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

/**
 * Boots the Eclipse runtime that this module assembles under target/eclipse,
 * headless, with its own config.ini, and checks that every bundle resolves
 * and that the project's plug-ins start.
 */
public class RuntimeBootTest {

  static final File ECLIPSE = new File("target/eclipse");
  static final File PLUGINS = new File(ECLIPSE, "plugins");
  /**
   * The configuration and instance areas live here instead of under target/eclipse, so a run
   * writes nothing into the assembled runtime.
   */
  static final File WORK = new File("target/boot-test");
  /**
   * Set by boot and null before it, so every test depends on boot having succeeded.
   */
  static BundleContext context;

  @BeforeClass
  public static void boot() throws Exception {
    Properties ini = new Properties();
    try (InputStream in = new FileInputStream(new File(ECLIPSE, "configuration/config.ini"))) {
      ini.load(in);
    }
    Map<String, String> props = new HashMap<>();
    // Copied into a Map<String, String> because setInitialProperties takes a map rather than a
    // Properties.
    for (String key : ini.stringPropertyNames()) {
      props.put(key, ini.getProperty(key));
    }
    // the framework runs from the test's class path, the bundles from plugins/
    props.remove("osgi.framework");
    // Relative bundle entries of config.ini then resolve against plugins/ as an absolute path,
    // whatever the working directory.
    props.put("osgi.syspath", PLUGINS.getAbsolutePath());
    props.put("osgi.install.area", ECLIPSE.getAbsoluteFile().toURI().toString());
    props.put("osgi.configuration.area", new File(WORK, "configuration").getAbsoluteFile().toURI().toString());
    props.put("osgi.instance.area", new File(WORK, "workspace").getAbsoluteFile().toURI().toString());
    // With no application to run, startup returns its context instead of blocking, and noShutdown
    // keeps the framework up until shutdown().
    props.put("eclipse.ignoreApp", "true");
    props.put("osgi.noShutdown", "true");
    EclipseStarter.setInitialProperties(props);
    context = EclipseStarter.startup(new String[] {"-consoleLog"}, null);
  }

  @AfterClass
  public static void shutdown() throws Exception {
    EclipseStarter.shutdown();
  }

  @Test
  public void everyBundleResolves() {
    List<String> unresolved = new ArrayList<>();
    for (Bundle b : context.getBundles()) {
      // INSTALLED is the state of a bundle that failed to resolve, and a null symbolic name marks
      // a jar without a bundle manifest.
      if (b.getState() == Bundle.INSTALLED || b.getSymbolicName() == null) {
        unresolved.add(b.getLocation());
      }
    }
    // Compared with an empty list so that a failure prints the offending locations.
    assertEquals("unresolved bundles", new ArrayList<String>(), unresolved);
    String[] jars = PLUGINS.list((dir, name) -> name.endsWith(".jar")
        && !name.startsWith("org.eclipse.osgi-") && !name.startsWith("org.eclipse.equinox.launcher-"));
    // The framework jar is counted once, as the system bundle; the launcher jar is not installed.
    // For example, 250 matching jars must yield 251 bundles.
    assertEquals("every jar of plugins/ installed, beside the system bundle", jars.length + 1, context.getBundles().length);
    assertTrue("the runtime lists the IDE, JDT, LTK, EMF, UML2 and GEF bundles", names().containsAll(List.of(
        "org.eclipse.ui.ide.application", "org.eclipse.jdt.ui", "org.eclipse.ltk.ui.refactoring",
        "org.eclipse.emf.ecore", "org.eclipse.uml2.uml", "org.eclipse.gef", "org.eclipse.draw2d",
        "com.ibm.icu", "org.eclipse.swt")));
  }

  @Test
  public void projectBundlesStart() throws Exception {
    List<String> started = new ArrayList<>();
    for (Bundle b : context.getBundles()) {
      // The empty locale returns the raw, untranslated manifest headers.
      String activator = b.getHeaders("").get(Constants.BUNDLE_ACTIVATOR);
      if (b.getSymbolicName().startsWith("no.lorlalor.") && activator != null) {
        // what the workbench does on the first use of a plug-in's class
        b.loadClass(activator);
        // Loading the activator class is expected to leave the bundle ACTIVE.
        assertEquals(b.getSymbolicName() + " active", Bundle.ACTIVE, b.getState());
        started.add(b.getSymbolicName());
      }
    }
    // containsAll lets extra project bundles start, and the message lists those that did.
    assertTrue(started.toString(), started.containsAll(List.of("no.lorlalor.ifi.uml.transformation",
        "no.lorlalor.ifi.javaframetransformation", "no.lorlalor.ifi.refaktor", "no.lorlalor.ifi.uml.sedi.rsm")));
  }

  /**
   * May contain null for bundles without a symbolic name.
   */
  static List<String> names() {
    List<String> names = new ArrayList<>();
    for (Bundle b : context.getBundles()) {
      names.add(b.getSymbolicName());
    }
    return names;
  }
}
