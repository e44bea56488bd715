package ccmc.wrappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Function;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TracerTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** Opens a model of field b on an n*n*n grid from origin, step apart on each axis. */
  private Kameleon model(int n, float origin, float step, Function<float[], float[]> field) throws Exception {
    StringBuilder text = new StringBuilder(n + " " + n + " " + n);
    text.append((" " + origin).repeat(3)).append((" " + step).repeat(3));
    for (int a = 0; a < 3; a++) {
      text.append("\nb").append("xyz".charAt(a));
      for (int k = 0; k < n; k++)
        for (int j = 0; j < n; j++)
          for (int i = 0; i < n; i++)
            text.append(' ').append(field.apply(new float[] {origin + i * step, origin + j * step, origin + k * step})[a]);
    }
    File file = folder.newFile();
    Files.writeString(file.toPath(), text);
    Kameleon kameleon = new Kameleon();
    assertEquals(0, kameleon.open(file.getPath()));
    return kameleon;
  }

  private static void assertPoint(float x, float y, float z, Point3f p) {
    assertEquals(x, p.getX(), 1e-4);
    assertEquals(y, p.getY(), 1e-4);
    assertEquals(z, p.getZ(), 1e-4);
  }

  @Test
  public void readsAFieldVector() throws Exception {
    Kameleon kameleon = model(3, 0, 1, p -> new float[] {p[0], 2 * p[1], p[2] + 1});
    Interpolator interpolator = kameleon.createNewInterpolator();
    Tracer tracer = new Tracer(kameleon);
    assertPoint(0.5f, 2.5f, 2.75f, tracer.getVector("b", new Point3f(0.5f, 1.25f, 1.75f), null, null, null, interpolator));
    assertPoint(2, 0.2f, 1.3f, tracer.getVector("b", new Point3f(2, 0.1f, 0.3f), null, null, null, interpolator));
    assertPoint(-1e31f, -1e31f, -1e31f, tracer.getVector("b", new Point3f(0, 2.5f, 3), null, null, null, interpolator));
    assertPoint(-1e31f, -1e31f, -1e31f, tracer.getVector("v", new Point3f(1, 1, 1), null, null, null, interpolator));
    tracer.setMissing(2);
    assertPoint(2, 2, 2, tracer.getVector("b", new Point3f(1.5f, 0.5f, 0.5f), null, null, null, interpolator));
  }

  @Test
  public void failsToOpenAMissingFile() {
    assertNotEquals(0, new Kameleon().open(new File(folder.getRoot(), "none").getPath()));
  }
}
