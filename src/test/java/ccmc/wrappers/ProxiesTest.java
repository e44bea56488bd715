/*
 * Exercises the value proxies without any model: editing and reversing a Fieldline, the Time
 * fields, and the float and int vectors, including an index past the end.
 */
package ccmc.wrappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProxiesTest {
  @Test
  public void editsAFieldline() {
    Fieldline line = new Fieldline(4);
    line.insertPointData(new Point3f(1, 2, 3), 10);
    line.insertPointData(new Point3f(4, 5, 6), 20);
    line.insertPointData(new Point3f(7, 8, 9), 30);
    // Removing index 1 leaves (1, 2, 3) with 10 and (7, 8, 9) with 30, which the later checks rely
    // on.
    line.removePoint(1);
    vector_point3f positions = line.getPositions();
    vector_float data = line.getData();
    // reverseOrder returns a reversed copy, so the line itself still starts at x = 1.
    Fieldline reversed = line.reverseOrder();
    assertEquals(7, reversed.getPosition(0).getX(), 0);
    assertEquals(1, line.getPosition(0).getX(), 0);
    line.reverseOrderInPlace();
    // positions and data were fetched before the in-place reversal yet show its new order, so they
    // are views of the line's storage, not copies.
    assertEquals(2, positions.size());
    assertEquals(9, positions.get(0).getZ(), 0);
    assertEquals(1, positions.get(1).getX(), 0);
    assertEquals(30, data.get(0), 0);
    assertEquals(10, line.getData(1), 0);
    line.setStartPoint(new Point3f(0, 1, 0));
    Point3f start = line.getStartPoint();
    // Deleting the returned start point leaves the line's own start as it was, because
    // getStartPoint hands out a copy.
    start.delete();
    assertEquals(1, line.getStartPoint().getY(), 0);
  }

  @Test
  public void keepsATime() {
    Time time = new Time();
    assertEquals(0, time.getYear());
    time.setYear(2026);
    time.setMonth(12);
    time.setDay(16);
    time.setHour(9);
    time.setMinute(30);
    time.setSecond(1.5f);
    assertEquals(2026, time.getYear());
    assertEquals(12, time.getMonth());
    assertEquals(16, time.getDay());
    assertEquals(9, time.getHour());
    assertEquals(30, time.getMinute());
    assertEquals(1.5f, time.getSecond(), 0);
  }

  @Test
  public void fillsAFloatVector() {
    // Starts as two zeros; add makes three elements, and reserve raises capacity to 10 without
    // changing the size.
    vector_float v = new vector_float(2);
    v.add(3.5f);
    v.set(0, 1.5f);
    v.reserve(10);
    assertEquals(3, v.size());
    assertEquals(10, v.capacity());
    assertEquals(1.5f, v.get(0), 0);
    assertEquals(0, v.get(1), 0);
    assertEquals(3.5f, v.get(2), 0);
    v.clear();
    assertTrue(v.isEmpty());
  }

  @Test
  public void fillsAnIntVector() {
    vector_int v = new vector_int();
    assertTrue(v.isEmpty());
    v.add(7);
    v.add(8);
    v.set(1, 9);
    assertEquals(2, v.size());
    assertTrue(v.capacity() >= 2);
    assertEquals(9, v.get(1));
    v.clear();
    assertEquals(0, v.size());
  }

  @Test(expected = IndexOutOfBoundsException.class)
  public void refusesAnIndexOutOfRange() {
    // Index 2 is one past the end of a two-element vector.
    new vector_float(2).get(2);
  }
}
