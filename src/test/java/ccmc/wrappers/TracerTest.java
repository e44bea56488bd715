/*
 * Writes small models to a temporary folder, opens them through Kameleon and checks Tracer against
 * hand-worked values: interpolation, straight traces in a uniform field and where each limit cuts
 * them, dipole footpoint starts, and closed and last-closed lines in a dipole field.
 */
package ccmc.wrappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Function;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TracerTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Writes n three times, then origin and step three times each, then for bx, by and bz its name
   * and n³ values, with the x index varying fastest, each sampled from field at origin + index *
   * step.
   */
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
    // The field is linear, so interpolation is exact: (0.5, 2 * 1.25, 1.75 + 1) = (0.5, 2.5,
    // 2.75).
    assertPoint(0.5f, 2.5f, 2.75f, tracer.getVector("b", new Point3f(0.5f, 1.25f, 1.75f), null, null, null, interpolator));
    // y = 2.5 lies past the grid's last sample at 2, and no variable v exists, so both give -1e31
    // in every component.
    assertPoint(-1e31f, -1e31f, -1e31f, tracer.getVector("b", new Point3f(0, 2.5f, 3), null, null, null, interpolator));
    assertPoint(-1e31f, -1e31f, -1e31f, tracer.getVector("v", new Point3f(1, 1, 1), null, null, null, interpolator));
    tracer.setMissing(2);
    // With missing set to 2, every component has a corner sample equal to 2 (bx at x = 2, by at y
    // = 1, bz at z = 1), so all three report missing.
    assertPoint(2, 2, 2, tracer.getVector("b", new Point3f(1.5f, 0.5f, 0.5f), null, null, null, interpolator));
  }

  @Test
  public void failsToOpenAMissingFile() {
    assertNotEquals(0, new Kameleon().open(new File(folder.getRoot(), "none").getPath()));
  }

  private Tracer uniform() throws Exception {
    return new Tracer(model(2, -5, 10, p -> new float[] {1, 0, 0}));
  }

  private static void assertStraight(float dx, int size, Fieldline line) {
    assertEquals(size, line.size());
    for (int i = 1; i < size; i++) {
      assertEquals(dx, line.getPosition(i).getX() - line.getPosition(i - 1).getX(), 1e-4);
      assertEquals(0.5f, line.getPosition(i).getY(), 1e-5);
      assertEquals(1, line.getData(i), 1e-5);
    }
  }

  @Test
  public void tracesAUniformField() throws Exception {
    Tracer tracer = uniform();
    // The grid spans -5 to 5 with the field (1, 0, 0). Forward, x = 2.1 + 0.2k stays inside for k
    // up to 14, giving 15 points; in reverse the trace stops after x = 0.7, whose radius sqrt(0.49
    // + 0.25) ≈ 0.86 is the first inside the inner boundary, giving 8.
    assertStraight(0.2f, 15, tracer.unidirectionalTrace("b", 2.1f, 0.5f, 0, Tracer.Direction.FOWARD));
    assertStraight(-0.2f, 8, tracer.unidirectionalTrace("b", 2.1f, 0.5f, 0, Tracer.Direction.REVERSE));
    assertStraight(0.2f, 15, tracer.unidirectionalTrace("b", 2.1f, 0.5f, 0));
    Fieldline both = tracer.bidirectionalTrace("b", 2.1f, 0.5f, 0);
    // The 8 reverse and 15 forward points share the seed, so 8 + 15 - 1 = 22.
    assertStraight(0.2f, 22, both);
    assertPoint(2.1f, 0.5f, 0, both.getStartPoint());
  }

  @Test
  public void stopsAtEachLimit() throws Exception {
    Tracer tracer = uniform();
    tracer.setMaxIterations(5);
    assertEquals(5, tracer.unidirectionalTrace("b", 2.1f, 0.5f, 0).size());
    tracer.setMaxIterations(1000);
    tracer.setDn(0.5f);
    // With steps of 0.5, x runs from 2.1 to 4.6, giving 6 points before 5.1 leaves the grid.
    assertStraight(0.5f, 6, tracer.unidirectionalTrace("b", 2.1f, 0.5f, 0));
    tracer.setDn(0.2f);
    tracer.setMaxArcLength(0.9f);
    tracer.setUseMaxArcLength(true);
    // Arc length grows by 0.2 per point, from 0 to 1.0 over 6 points, and the trace stops at the
    // first point that reaches 0.9.
    assertEquals(6, tracer.unidirectionalTrace("b", 2.1f, 0.5f, 0).size());
    tracer.setUseMaxArcLength(false);
    tracer.setRegionOfInterest(new Point3f(-5, -5, -5), new Point3f(3.4f, 5, 5));
    tracer.setUseRegionOfInterest(true);
    // The region ends at x = 3.4, so the points from 2.1 to 3.3 give 7.
    assertEquals(7, tracer.unidirectionalTrace("b", 2.1f, 0.5f, 0).size());
    tracer.setUseRegionOfInterest(false);
    tracer.setInnerBoundary(2);
    // In reverse, the second point (1.9, 0.5, 0) has radius ≈ 1.96, which lies inside the boundary
    // of 2.
    assertEquals(2, tracer.unidirectionalTrace("b", 2.1f, 0.5f, 0, Tracer.Direction.REVERSE).size());
    tracer.setMissing(1);
    // bx is 1 everywhere, which now equals the missing value, so even the start yields no point.
    assertEquals(0, tracer.unidirectionalTrace("b", 2.1f, 0.5f, 0).size());
    assertEquals(1, new Tracer(model(2, -5, 10, p -> new float[3])).unidirectionalTrace("b", 2.1f, 0.5f, 0).size());
  }

  @Test
  public void startsAtADipoleFootpoint() throws Exception {
    Tracer tracer = uniform();
    // The footpoint lies hypot(0.3, 0.4) = 0.5 off the axis; at r0 = 2 this becomes sqrt(2) * 0.5
    // ≈ 0.7071, so x and y are 2 * 0.7071 * (0.6, 0.8) and z is 2 * 0.7071 ≈ 1.4142.
    assertPoint(0.8485f, 1.1314f, 1.4142f, tracer.unidirectionalTraceWithDipole("b", 0.3f, 0.4f, 2).getPosition(0));
    tracer.setTilt(20);
    // A 20° tilt turns the point about y: x = 0.8485 cos 20° + 1.4142 sin 20° ≈ 1.2810 and z =
    // 1.4142 cos 20° - 0.8485 sin 20° ≈ 1.0387.
    assertPoint(1.2810f, 1.1314f, 1.0387f, tracer.bidirectionalTraceWithDipole("b", 0.3f, 0.4f, 2).getStartPoint());
    assertEquals(-0.2f, tracer.unidirectionalTraceWithDipole("b", 0.3f, 0.4f, 2, Tracer.Direction.REVERSE).getPosition(1).getX() - 1.2810f, 1e-3);
    // hypot(0.8, 0.8) > 1 here, and sqrt(5) * 0.5 > 1 below, so neither call has a start and both
    // lines are empty.
    assertEquals(0, tracer.bidirectionalTraceWithDipole("b", 0.8f, 0.8f, 0.5f).size());
    assertEquals(0, tracer.unidirectionalTraceWithDipole("b", 0.5f, 0, 5).size());
  }

  private Tracer dipole() throws Exception {
    // Dipole field on 21 samples from -10 to 10 per axis, set to zero at the origin to avoid
    // dividing by r = 0; closed lines must end inside the inner boundary of 3.
    Tracer tracer = new Tracer(model(21, -10, 1, p -> {
      double r = Math.sqrt(p[0] * p[0] + p[1] * p[1] + p[2] * p[2]), r5 = Math.pow(r, 5);
      return r == 0 ? new float[3] : new float[] {(float) (3 * p[0] * p[2] / r5), (float) (3 * p[1] * p[2] / r5), (float) ((3 * p[2] * p[2] - r * r) / r5)};
    }));
    tracer.setInnerBoundary(3);
    return tracer;
  }

  @Test
  public void tellsClosedLines() throws Exception {
    Tracer tracer = dipole();
    // The line through (-5, 0, 0) ends inside radius 3 at both ends, while the one through (-5.7,
    // 0, 5.7) leaves the grid; a one-way trace begins at radius 5, and an empty line has no ends.
    assertTrue(tracer.isClosed(tracer.bidirectionalTrace("b", -5, 0, 0)));
    assertFalse(tracer.isClosed(tracer.bidirectionalTrace("b", -5.7f, 0, 5.7f)));
    assertFalse(tracer.isClosed(tracer.unidirectionalTrace("b", -5, 0, 0)));
    assertFalse(tracer.isClosed(new Fieldline()));
  }

  @Test
  public void findsTheLastClosedLines() throws Exception {
    Tracer tracer = dipole();
    assertEquals(-5, tracer.findLastClosed(new Point3f(-5, 0, 0), 12).getStartPoint().getX(), 0);
    Fieldline last = tracer.findLastClosed(new Point3f(-15, 0, 0), 12);
    float x = last.getStartPoint().getX();
    // From x = -15, outside the grid, bisection along the ray settles between -10 and -8, and half
    // a unit farther out the line no longer closes.
    assertTrue(tracer.isClosed(last) && x < -8 && x > -10);
    assertFalse(tracer.isClosed(tracer.bidirectionalTrace("b", x - 0.5f, 0, 0)));
    vector_fieldline lines = tracer.getLastClosedFieldlines(4, 2, 8);
    assertEquals(8, lines.size());
    for (int i = 0; i < 8; i++) {
      assertTrue(tracer.isClosed(lines.get(i)));
    }
    Point3f start = lines.get(3).getStartPoint();
    assertEquals(3.5, start.getY(), 0.2);
    assertEquals(3.5, start.getZ(), 0.2);
  }
}
