/*
 * Tests the JavaFrame transformation outside the Eclipse workbench. sample() loads the bundled UML
 * model through a ResourceSet whose URI map points the UML2 pathmaps and the profile at resources
 * on the class path. generate() runs the builders and templates on each member of a package and
 * collects file name to source text. The first test compiles that text with the system Java
 * compiler and runs it in a child process, checking its output. The other tests check how a rule's
 * exception reaches TransformException, how ActivityTool treats an unguarded decision edge and a
 * self-loop, and which connectors CompositeBuilder gives a dynamic part.
 */
package no.lorlalor.ifi.javaframetransformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.tools.ToolProvider;

import no.lorlalor.ifi.javaframetransformation.exceptions.JavaFrameException;
import no.lorlalor.ifi.javaframetransformation.rules.InitTransform;
import no.lorlalor.ifi.javaframetransformation.templates.CompositeStateTemplate;
import no.lorlalor.ifi.javaframetransformation.templates.CompositeTemplate;
import no.lorlalor.ifi.javaframetransformation.templates.MainTemplate;
import no.lorlalor.ifi.javaframetransformation.templates.MessageTemplate;
import no.lorlalor.ifi.javaframetransformation.templates.StateMachineTemplate;
import no.lorlalor.ifi.javaframetransformation.tools.ActivityTool;
import no.lorlalor.ifi.javaframetransformation.tools.ClassBuilder;
import no.lorlalor.ifi.javaframetransformation.tools.CompositeBuilder;
import no.lorlalor.ifi.javaframetransformation.tools.CompositeStateBuilder;
import no.lorlalor.ifi.javaframetransformation.tools.JavaFrameTool;
import no.lorlalor.ifi.javaframetransformation.tools.OutputTool;
import no.lorlalor.ifi.javaframetransformation.tools.StateMachineTool;
import no.lorlalor.ifi.uml.transform.RootTransform;
import no.lorlalor.ifi.uml.transform.TransformContext;
import no.lorlalor.ifi.uml.transform.TransformException;
import no.lorlalor.ifi.uml.transform.UMLKindTransform;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.ActivityEdge;
import org.eclipse.uml2.uml.ActivityNode;
import org.eclipse.uml2.uml.AggregationKind;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Connector;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.OpaqueAction;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.Port;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.resource.UMLResource;
import org.junit.Test;

/**
 * The sample model pingpong.uml (a «Composite» with two state machines exchanging signals through
 * ports, a timer and a choice) applies the bundle's JavaFrame.profile.uml. Its code, made by the
 * builders and templates the rules use, compiles against the JavaFrame runtime (009) and runs.
 */
public class SampleModelTest {

  /**
   * Registering the UML package and the .uml resource factory on a fresh ResourceSet lets the file
   * load as UML without plugin registration. The first root object of the resource is taken as the
   * Model.
   */
  private static Model sample() throws Exception {
    ResourceSet rs = new ResourceSetImpl();
    rs.getPackageRegistry().put(UMLPackage.eNS_URI, UMLPackage.eINSTANCE);
    rs.getResourceFactoryRegistry().getExtensionToFactoryMap()
        .put(UMLResource.FILE_EXTENSION, UMLResource.Factory.INSTANCE);
    // Outside Eclipse, the pathmaps of the UML2 resources bundle and the profile beside the model
    // (the wizard copies it there) are mapped to the jars on the class path.
    Map<URI, URI> map = rs.getURIConverter().getURIMap();
    String metamodel = SampleModelTest.class.getResource("/metamodels/UML.metamodel.uml").toString();
    // The jar root is the metamodel URL cut just before "metamodels/". For example
    // "jar:file:/lib/res.jar!/metamodels/UML.metamodel.uml" gives "jar:file:/lib/res.jar!/", and
    // the three folders are appended to it.
    String jar = metamodel.substring(0, metamodel.indexOf("metamodels/"));
    map.put(URI.createURI(UMLResource.LIBRARIES_PATHMAP), URI.createURI(jar + "libraries/"));
    map.put(URI.createURI(UMLResource.METAMODELS_PATHMAP), URI.createURI(jar + "metamodels/"));
    map.put(URI.createURI(UMLResource.PROFILES_PATHMAP), URI.createURI(jar + "profiles/"));
    URI model = URI.createURI(SampleModelTest.class.getResource("/pingpong.uml").toString());
    // The profile URI that sits beside the model is redirected to the copy under /include, so the
    // model's profile reference resolves.
    map.put(model.trimSegments(1).appendSegment("JavaFrame.profile.uml"),
        URI.createURI(SampleModelTest.class.getResource("/include/JavaFrame.profile.uml").toString()));
    return (Model) rs.getResource(model, true).getContents().get(0);
  }

  /**
   * The files that the Message, StateMachine, Region and Composite rules write for the elements of
   * the package, made the same way, without the workspace.
   */
  private static Map<String, String> generate(Package pkg) throws Exception {
    // Insertion order follows the package's owned members, and the file-list assertion in the
    // first test depends on it.
    Map<String, String> files = new LinkedHashMap<String, String>();
    TransformContext context = new TransformContext();
    for (NamedElement e : pkg.getOwnedMembers()) {
      // The source is set before setupTarget, and OutputTool.fileName is read only after
      // setupTarget, so each key belongs to the current element.
      context.setSource(e);
      if (e instanceof Signal) {
        OutputTool.setupTarget(context);
        files.put(OutputTool.fileName, new MessageTemplate().generate(new ClassBuilder((Signal) e)));
      } else if (e instanceof StateMachine) {
        OutputTool.setupTarget(context);
        files.put(OutputTool.fileName, new StateMachineTemplate().generate(new StateMachineTool((StateMachine) e)));
        // Only the first region gets a composite-state file. The source is switched to that region
        // so the second file name is taken from it.
        context.setSource(((StateMachine) e).getRegions().get(0));
        OutputTool.setupTarget(context);
        CompositeStateBuilder region = new CompositeStateBuilder(((StateMachine) e).getRegions().get(0));
        files.put(OutputTool.fileName, new CompositeStateTemplate().generate(region));
      } else if (JavaFrameTool.isComposite(e)) {
        OutputTool.setupTarget(context);
        CompositeBuilder composite = new CompositeBuilder((Class) e);
        files.put(OutputTool.fileName, new CompositeTemplate().generate(composite));
        // OutputTool.imports is static and shared, so it is emptied between the composite's file
        // and its main file. The main file's name is built from className rather than taken from
        // OutputTool.fileName.
        OutputTool.imports.clear();
        files.put(composite.className + "Main.java", new MainTemplate().generate(composite));
      }
    }
    return files;
  }

  @Test
  public void generatedCodeOfTheSampleRunsOnTheRuntime() throws Exception {
    Map<String, String> files = generate(sample().getNestedPackage("pingpong"));
    // Each state machine adds two entries, for example Pinger.java then Pinger_main.java, and the
    // composite adds its class and its Main.
    assertEquals(List.of("Ping.java", "Pong.java", "Pinger.java", "Pinger_main.java", "Ponger.java",
        "Ponger_main.java", "PingPong.java", "PingPongMain.java"), new ArrayList<String>(files.keySet()));

    // The temporary directory lies under "target", relative to the working directory, and is not
    // deleted afterwards.
    File dir = Files.createTempDirectory(new File("target").toPath(), "sample").toFile();
    File src = new File(dir, "pingpong");
    src.mkdirs();
    // The test JVM's class path is passed to javac, so the generated sources compile against
    // whatever that class path holds.
    List<String> javac = new ArrayList<String>(List.of("-d", dir.getPath(), "-cp", System.getProperty("java.class.path")));
    for (Map.Entry<String, String> file : files.entrySet()) {
      File f = new File(src, file.getKey());
      Files.writeString(f.toPath(), file.getValue());
      javac.add(f.getPath());
    }
    // A status of 0 means every file compiled. The null streams leave the compiler's defaults in
    // place.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])));

    // The program runs on the scheduler's thread until it is stopped: it runs for a bounded time.
    Process run = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
        dir.getPath() + File.pathSeparator + System.getProperty("java.class.path"), "pingpong.PingPongMain")
        .redirectErrorStream(true).start();
    List<String> lines = new ArrayList<String>();
    try (BufferedReader out = new BufferedReader(new InputStreamReader(run.getInputStream()))) {
      long end = System.currentTimeMillis() + 20000;
      // readLine blocks, so the 20-second deadline is checked only when a line arrives or the
      // stream ends.
      for (String line = out.readLine(); line != null && System.currentTimeMillis() < end; line = out.readLine()) {
        if (line.startsWith("Pinger") || line.startsWith("Ponger"))
          lines.add(line);
        // "Pinger: done" ends reading at once, because the process does not exit by itself.
        if (line.equals("Pinger: done"))
          break;
      }
    } finally {
      // The process is killed whether reading ended normally or threw. Waiting for its exit is
      // capped at 10 seconds.
      run.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
    }
    // Three rounds are expected, each a Ping, its receipt and the Pong back, followed by "done".
    assertEquals(List.of("Pinger: Ping 1", "Ponger: got Ping 1", "Pinger: got Pong 1",
        "Pinger: Ping 2", "Ponger: got Ping 2", "Pinger: got Pong 2",
        "Pinger: Ping 3", "Ponger: got Ping 3", "Pinger: got Pong 3", "Pinger: done"), lines);
  }

  @Test
  public void errorOfARuleReachesTransformException() throws Exception {
    // The runner found no project to write to: InitTransform's JavaFrameException is the cause.
    RootTransform transform = new RootTransform() {
      {
        // The instance initializer builds a root transform whose init list holds only
        // InitTransform.
        initialize(new UMLKindTransform(null), false);
        addToInit(new InitTransform());
      }
    };
    TransformContext context = new TransformContext();
    // All four options are set to true, but no target project is chosen, so the run must fail
    // inside InitTransform.
    for (String option : new String[] {"overwriteOutputFiles", "organizeImports", "importAllPackages",
        "generateDefaultConstructor"})
      context.setPropertyValue(option, true);
    context.setSource(sample().getNestedPackage("pingpong"));
    try {
      transform.execute(context);
      fail("no TransformException");
    } catch (TransformException e) {
      assertTrue(e.getCause() instanceof JavaFrameException);
      assertTrue(e.getCause().getMessage().startsWith("No target container chosen"));
    } finally {
      // cleanUp runs even when an assertion fails.
      OutputTool.cleanUp();
    }
  }

  private static void flow(Activity act, ActivityNode source, ActivityNode target) {
    // The edge is created with a null name, and source and target are set afterwards.
    ActivityEdge edge = act.createEdge(null, UMLPackage.Literals.CONTROL_FLOW);
    edge.setSource(source);
    edge.setTarget(target);
  }

  @Test
  public void activityCodeGoesOnAfterALoneUnguardedDecisionEdgeAndASelfLoopIsRefused() {
    Activity act = UMLFactory.eINSTANCE.createActivity();
    ActivityNode decision = act.createNode("d", UMLPackage.Literals.DECISION_NODE);
    OpaqueAction after = (OpaqueAction) act.createNode("a", UMLPackage.Literals.OPAQUE_ACTION);
    after.getBodies().add("after();");
    // This builds initial, then decision, then action. The decision has a single outgoing edge
    // with no guard, and the code must still reach "after();".
    flow(act, act.createNode("i", UMLPackage.Literals.INITIAL_NODE), decision);
    flow(act, decision, after);
    assertTrue(ActivityTool.getCode(act).contains("after();"));

    // A self-loop on the action makes the next getCode call throw.
    flow(act, after, after);
    try {
      ActivityTool.getCode(act);
      fail("no JavaFrameException");
    } catch (JavaFrameException e) {
      assertTrue(e.getMessage().endsWith("Loops in activity diagrams are not supported."));
    }
  }

  @Test
  public void aDynamicPartGetsOnlyTheConnectorsOfItsOwnPorts() throws Exception {
    // The nested package is added to the loaded sample model, so the sample's own packages are
    // left unchanged.
    Package pkg = sample().createNestedPackage("pool");
    StateMachine worker = (StateMachine) pkg.createOwnedType("Worker", UMLPackage.Literals.STATE_MACHINE);
    Port in = worker.createOwnedPort("in", null);
    Class pool = pkg.createOwnedClass("Pool", false);
    for (String name : new String[] {"a", "b"}) {
      Property part = pool.createOwnedAttribute(name, worker);
      part.setAggregation(AggregationKind.COMPOSITE_LITERAL);
      // Lower 0 and upper -1 (unlimited) give the part the 0..* multiplicity under test.
      part.setLower(0);
      part.setUpper(-1);
      Connector connector = pool.createOwnedConnector(null);
      connector.createEnd().setRole(pool.createOwnedPort("to" + name, null));
      connector.createEnd().setRole(in);
      // Both connectors end at the same port "in" of the Worker type. Setting partWithPort on the
      // second end is the only thing that tells the two apart.
      connector.getEnds().get(1).setPartWithPort(part);
    }
    CompositeBuilder builder = new CompositeBuilder(pool);
    JavaFrameTool.clearWarnings();
    // Each of the two parts must get exactly one connection, and its start must be its own port:
    // part "a" gets "toa" and part "b" gets "tob".
    assertEquals(2, builder.dynamicActiveObjects.size());
    for (CompositeBuilder.ActiveObject part : builder.dynamicActiveObjects) {
      assertEquals(1, part.connections.size());
      assertEquals("to" + part.name, part.connections.get(0).start);
    }
  }
}
