/*
 * Each entry point looks up its handles, works on plain Java objects and returns any result under
 * a fresh handle. Fields come from a text grid by trilinear interpolation, traces take midpoint
 * steps until a missing value, a limit or the inner boundary ends them, and the last closed line
 * along a ray is found by bisection.
 */
package ccmc.wrappers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in, in plain Java, for the native model library and its JNI class. Native objects live in a
 * table keyed by handle (0 is null); a view is a new handle to the same object. A point is a float[3].
 */
public class CCMCJNI {
  private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
  private static final AtomicLong next = new AtomicLong();

  static class Vec<T> extends ArrayList<T> {
    long reserved;
  }

  static class Line {
    Vec<float[]> positions = new Vec<>();
    Vec<Float> data = new Vec<>();
    float[] start = new float[3];
  }

  static class Model {
    int[] size = new int[3];
    float[] origin = new float[3], step = new float[3];
    Map<String, float[]> variables = new HashMap<>();
  }

  static class Settings {
    Model model;
    float innerBoundary = 1, dn = 0.2f, tilt = 0, missing = -1e31f, maxArcLength;
    int maxIterations = 1000;
    boolean useMaxArcLength, useRegionOfInterest;
    float[] minCoord, maxCoord;
  }

  static class TimeRecord {
    int year, month, day, hour, minute;
    float second;
  }

  private static long put(Object o) {
    long handle = next.incrementAndGet();
    objects.put(handle, o);
    return handle;
  }

  @SuppressWarnings("unchecked")
  private static <T> T of(long handle) {
    return (T) objects.get(handle);
  }

  private static float[] point(long handle) { return of(handle); }
  private static Line line(long handle) { return of(handle); }
  private static Settings tracer(long handle) { return of(handle); }
  private static TimeRecord time(long handle) { return of(handle); }

  private static void drop(long handle) {
    objects.remove(handle);
  }

  private static <T> long newVector(long n, T zero) {
    Vec<T> v = new Vec<>();
    v.addAll(Collections.nCopies((int) n, zero));
    return put(v);
  }

  private static Vec<Object> vec(long handle) { return of(handle); }

  private static void reserve(long handle, long n) {
    vec(handle).reserved = Math.max(vec(handle).reserved, n);
  }

  private static long capacity(long handle) {
    return Math.max(vec(handle).reserved, vec(handle).size());
  }

  // Point3f

  public static long new_Point3f(float x, float y, float z) { return put(new float[] {x, y, z}); }
  public static float Point3f_getX(long p, Point3f self) { return point(p)[0]; }
  public static float Point3f_getY(long p, Point3f self) { return point(p)[1]; }
  public static float Point3f_getZ(long p, Point3f self) { return point(p)[2]; }
  public static void delete_Point3f(long p) { drop(p); }

  // vector_float, vector_int, vector_point3f, vector_fieldline

  public static long new_vector_float__SWIG_0() { return newVector(0, 0f); }
  public static long new_vector_float__SWIG_1(long n) { return newVector(n, 0f); }
  public static long vector_float_size(long p, vector_float self) { return vec(p).size(); }
  public static long vector_float_capacity(long p, vector_float self) { return capacity(p); }
  public static void vector_float_reserve(long p, vector_float self, long n) { reserve(p, n); }
  public static boolean vector_float_isEmpty(long p, vector_float self) { return vec(p).size() == 0; }
  public static void vector_float_clear(long p, vector_float self) { vec(p).clear(); }
  public static void vector_float_add(long p, vector_float self, float x) { vec(p).add(x); }
  public static float vector_float_get(long p, vector_float self, int i) { return (float) vec(p).get(i); }
  public static void vector_float_set(long p, vector_float self, int i, float x) { vec(p).set(i, x); }
  public static void delete_vector_float(long p) { drop(p); }

  public static long new_vector_int__SWIG_0() { return newVector(0, 0); }
  public static long new_vector_int__SWIG_1(long n) { return newVector(n, 0); }
  public static long vector_int_size(long p, vector_int self) { return vec(p).size(); }
  public static long vector_int_capacity(long p, vector_int self) { return capacity(p); }
  public static void vector_int_reserve(long p, vector_int self, long n) { reserve(p, n); }
  public static boolean vector_int_isEmpty(long p, vector_int self) { return vec(p).size() == 0; }
  public static void vector_int_clear(long p, vector_int self) { vec(p).clear(); }
  public static void vector_int_add(long p, vector_int self, int x) { vec(p).add(x); }
  public static int vector_int_get(long p, vector_int self, int i) { return (int) vec(p).get(i); }
  public static void vector_int_set(long p, vector_int self, int i, int x) { vec(p).set(i, x); }
  public static void delete_vector_int(long p) { drop(p); }

  public static long vector_point3f_size(long p, vector_point3f self) { return vec(p).size(); }
  public static long vector_point3f_get(long p, vector_point3f self, int i) { return put(vec(p).get(i)); }
  public static void delete_vector_point3f(long p) { drop(p); }

  public static long vector_fieldline_size(long p, vector_fieldline self) { return vec(p).size(); }
  public static long vector_fieldline_get(long p, vector_fieldline self, int i) { return put(vec(p).get(i)); }
  public static void delete_vector_fieldline(long p) { drop(p); }

  // Fieldline

  public static long new_Fieldline__SWIG_0() { return put(new Line()); }
  public static long new_Fieldline__SWIG_1(int capacity) {
    long p = new_Fieldline__SWIG_0();
    Fieldline_reserve(p, null, capacity);
    return p;
  }
  public static void Fieldline_insertPointData(long p, Fieldline self, long point, Point3f pointWrapper, float data) {
    Line line = of(p);
    line.positions.add(point(point).clone());
    line.data.add(data);
  }
  public static void Fieldline_removePoint(long p, Fieldline self, int index) {
    Line line = of(p);
    line.positions.remove(index);
    line.data.remove(index);
  }
  public static long Fieldline_reverseOrder(long p, Fieldline self) {
    Line line = of(p), reversed = new Line();
    reversed.positions.addAll(line.positions);
    reversed.data.addAll(line.data);
    reversed.start = line.start.clone();
    reverse(reversed);
    return put(reversed);
  }
  public static void Fieldline_reverseOrderInPlace(long p, Fieldline self) { reverse(of(p)); }
  private static void reverse(Line line) {
    Collections.reverse(line.positions);
    Collections.reverse(line.data);
  }
  public static long Fieldline_getPositions(long p, Fieldline self) { return put(line(p).positions); }
  public static long Fieldline_getData__SWIG_0(long p, Fieldline self) { return put(line(p).data); }
  public static int Fieldline_size(long p, Fieldline self) { return line(p).positions.size(); }
  public static long Fieldline_getPosition(long p, Fieldline self, int index) { return put(line(p).positions.get(index)); }
  public static float Fieldline_getData__SWIG_1(long p, Fieldline self, int index) { return line(p).data.get(index); }
  public static long Fieldline_getStartPoint(long p, Fieldline self) { return put(line(p).start.clone()); }
  public static void Fieldline_reserve(long p, Fieldline self, int s) {
    Line line = of(p);
    line.positions.reserved = line.data.reserved = Math.max(line.data.reserved, s);
  }
  public static void Fieldline_setStartPoint(long p, Fieldline self, long point, Point3f pointWrapper) {
    line(p).start = point(point).clone();
  }
  public static void delete_Fieldline(long p) { drop(p); }

  // Time

  public static long new_Time() { return put(new TimeRecord()); }
  public static void Time_year_set(long p, Time self, int value) { time(p).year = value; }
  public static int Time_year_get(long p, Time self) { return time(p).year; }
  public static void Time_month_set(long p, Time self, int value) { time(p).month = value; }
  public static int Time_month_get(long p, Time self) { return time(p).month; }
  public static void Time_day_set(long p, Time self, int value) { time(p).day = value; }
  public static int Time_day_get(long p, Time self) { return time(p).day; }
  public static void Time_hour_set(long p, Time self, int value) { time(p).hour = value; }
  public static int Time_hour_get(long p, Time self) { return time(p).hour; }
  public static void Time_minute_set(long p, Time self, int value) { time(p).minute = value; }
  public static int Time_minute_get(long p, Time self) { return time(p).minute; }
  public static void Time_second_set(long p, Time self, float value) { time(p).second = value; }
  public static float Time_second_get(long p, Time self) { return time(p).second; }
  public static void delete_Time(long p) { drop(p); }

  // Kameleon and Interpolator: an interpolator is a new handle to its Kameleon's model

  public static long new_Kameleon() { return put(new Model()); }
  /**
   * Reads a whitespace-separated grid of sizes, origins, steps and then each variable's name and
   * values, returning 1 on any read or parse failure, unlike the native Kameleon, which opens
   * model output files.
   */
  public static int Kameleon_open(long p, Kameleon self, String filename) {
    Model model = of(p);
    try {
      String[] tokens = Files.readString(Path.of(filename)).trim().split("\\s+");
      for (int a = 0; a < 3; a++) {
        model.size[a] = Integer.parseInt(tokens[a]);
        model.origin[a] = Float.parseFloat(tokens[3 + a]);
        model.step[a] = Float.parseFloat(tokens[6 + a]);
      }
      model.variables.clear();
      for (int at = 9; at < tokens.length; ) {
        float[] values = new float[model.size[0] * model.size[1] * model.size[2]];
        model.variables.put(tokens[at++], values);
        for (int i = 0; i < values.length; i++) {
          values[i] = Float.parseFloat(tokens[at++]);
        }
      }
    } catch (Exception e) {
      return 1;
    }
    return 0;
  }
  public static long Kameleon_createNewInterpolator(long p, Kameleon self) { return put(of(p)); }
  public static void delete_Kameleon(long p) { drop(p); }
  public static void delete_Interpolator(long p) { drop(p); }

  private static float interpolate(Model model, String variable, float[] point, float missing) {
    float[] values = model.variables.get(variable);
    int[] cell = new int[3];
    float[] fraction = new float[3];
    for (int a = 0; a < 3; a++) {
      float u = (point[a] - model.origin[a]) / model.step[a];
      if (values == null || !(u >= 0 && u <= model.size[a] - 1)) {
        return missing;
      }
      cell[a] = Math.min((int) u, model.size[a] - 2);
      fraction[a] = u - cell[a];
    }
    float sum = 0;
    for (int corner = 0; corner < 8; corner++) {
      float weight = 1;
      int index = 0;
      for (int a = 2; a >= 0; a--) {
        int bit = corner >> a & 1;
        weight *= bit == 1 ? fraction[a] : 1 - fraction[a];
        index = index * model.size[a] + cell[a] + bit;
      }
      if (values[index] == missing) {
        return missing;
      }
      sum += weight * values[index];
    }
    return sum;
  }

  private static float[] vector(Model model, String variable, float[] point, float missing) {
    float[] v = new float[3];
    for (int a = 0; a < 3; a++) {
      v[a] = interpolate(model, variable + "xyz".charAt(a), point, missing);
    }
    return v;
  }

  // Tracer

  public static long new_Tracer(long kameleon, Kameleon kameleonWrapper) {
    Settings tracer = new Settings();
    tracer.model = of(kameleon);
    return put(tracer);
  }
  public static void Tracer_setInnerBoundary(long p, Tracer self, float value) { tracer(p).innerBoundary = value; }
  public static void Tracer_setMaxIterations(long p, Tracer self, int value) { tracer(p).maxIterations = value; }
  public static void Tracer_setDn(long p, Tracer self, float value) { tracer(p).dn = value; }
  public static void Tracer_setTilt(long p, Tracer self, float value) { tracer(p).tilt = value; }
  public static void Tracer_setMissing(long p, Tracer self, float value) { tracer(p).missing = value; }
  public static void Tracer_setMaxArcLength(long p, Tracer self, float value) { tracer(p).maxArcLength = value; }
  public static void Tracer_setUseMaxArcLength(long p, Tracer self, boolean use) { tracer(p).useMaxArcLength = use; }
  public static void Tracer_setRegionOfInterest(long p, Tracer self, long min, Point3f minWrapper, long max, Point3f maxWrapper) {
    Settings tracer = of(p);
    tracer.minCoord = point(min).clone();
    tracer.maxCoord = point(max).clone();
  }
  public static void Tracer_setUseRegionOfInterest(long p, Tracer self, boolean use) { tracer(p).useRegionOfInterest = use; }
  public static long Tracer_getVector(long p, Tracer self, String variable, long position, Point3f positionWrapper, long xValue, long yValue, long zValue, long interpolator, Interpolator interpolatorWrapper) {
    return put(vector(of(interpolator), variable, of(position), tracer(p).missing));
  }
  public static long Tracer_bidirectionalTrace(long p, Tracer self, String variable, float x, float y, float z) {
    return put(bidirectional(of(p), variable, new float[] {x, y, z}));
  }
  public static long Tracer_unidirectionalTrace__SWIG_0(long p, Tracer self, String variable, float x, float y, float z, int direction) {
    return put(trace(of(p), variable, new float[] {x, y, z}, direction));
  }
  public static long Tracer_unidirectionalTrace__SWIG_1(long p, Tracer self, String variable, float x, float y, float z) {
    return Tracer_unidirectionalTrace__SWIG_0(p, self, variable, x, y, z, 0);
  }
  public static long Tracer_bidirectionalTraceWithDipole(long p, Tracer self, String variable, float xNorm, float yNorm, float r0) {
    float[] start = dipoleStart(of(p), xNorm, yNorm, r0);
    return start == null ? new_Fieldline__SWIG_0() : Tracer_bidirectionalTrace(p, self, variable, start[0], start[1], start[2]);
  }
  public static long Tracer_unidirectionalTraceWithDipole__SWIG_0(long p, Tracer self, String variable, float xNorm, float yNorm, float r0, int direction) {
    float[] start = dipoleStart(of(p), xNorm, yNorm, r0);
    return start == null ? new_Fieldline__SWIG_0() : Tracer_unidirectionalTrace__SWIG_0(p, self, variable, start[0], start[1], start[2], direction);
  }
  public static long Tracer_unidirectionalTraceWithDipole__SWIG_1(long p, Tracer self, String variable, float xNorm, float yNorm, float r0) {
    return Tracer_unidirectionalTraceWithDipole__SWIG_0(p, self, variable, xNorm, yNorm, r0, 0);
  }
  public static boolean Tracer_isClosed(long p, Tracer self, long line, Fieldline lineWrapper) { return closed(of(p), of(line)); }
  public static long Tracer_findLastClosed(long p, Tracer self, long start, Point3f startWrapper, int iterations) {
    return put(lastClosed(of(p), of(start), iterations));
  }
  public static long Tracer_getLastClosedFieldlines(long p, Tracer self, int iSectors, int jSectors, int iterations) {
    Settings tracer = of(p);
    Model model = tracer.model;
    float radius = Float.MAX_VALUE;
    for (int a = 0; a < 3; a++) {
      radius = Math.min(radius, Math.min(-model.origin[a], model.origin[a] + (model.size[a] - 1) * model.step[a]));
    }
    Vec<Line> lines = new Vec<>();
    for (int i = 0; i < iSectors; i++) {
      for (int j = 0; j < jSectors; j++) {
        double longitude = 2 * Math.PI * i / iSectors, latitude = Math.PI * ((j + 0.5) / jSectors - 0.5);
        float[] start = {(float) (Math.cos(latitude) * Math.cos(longitude)), (float) (Math.cos(latitude) * Math.sin(longitude)), (float) Math.sin(latitude)};
        lines.add(lastClosed(tracer, step(new float[3], start, radius), iterations));
      }
    }
    return put(lines);
  }

  private static float length(float[] v) {
    return (float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
  }

  /** p moved the given distance along the unit vector of v. */
  private static float[] step(float[] p, float[] v, float distance) {
    float scale = distance / length(v);
    return new float[] {p[0] + v[0] * scale, p[1] + v[1] * scale, p[2] + v[2] * scale};
  }

  /** The field at p; null outside the region of interest or where it is missing. */
  private static float[] field(Settings tracer, String variable, float[] p) {
    float[] b = vector(tracer.model, variable, p, tracer.missing);
    for (int a = 0; a < 3; a++) {
      if (b[a] == tracer.missing || tracer.useRegionOfInterest && (p[a] < tracer.minCoord[a] || p[a] > tracer.maxCoord[a])) {
        return null;
      }
    }
    return b;
  }

  /** Direction 0 traces along the field, 1 against it. */
  private static Line trace(Settings tracer, String variable, float[] start, int direction) {
    Line line = new Line();
    line.start = start;
    float dn = direction == 0 ? tracer.dn : -tracer.dn, arc = 0;
    for (float[] p = start, b = field(tracer, variable, p); b != null; arc += tracer.dn) {
      line.positions.add(p);
      line.data.add(length(b));
      if (length(p) < tracer.innerBoundary || length(b) == 0 || tracer.useMaxArcLength && arc >= tracer.maxArcLength
          || line.positions.size() >= tracer.maxIterations) {
        break;
      }
      float[] middle = field(tracer, variable, step(p, b, dn / 2));
      if (middle == null) {
        break;
      }
      p = step(p, middle, dn);
      b = field(tracer, variable, p);
    }
    return line;
  }

  private static Line bidirectional(Settings tracer, String variable, float[] start) {
    Line line = trace(tracer, variable, start, 1), forward = trace(tracer, variable, start, 0);
    reverse(line);
    for (int i = 1; i < forward.positions.size(); i++) {
      line.positions.add(forward.positions.get(i));
      line.data.add(forward.data.get(i));
    }
    return line;
  }

  /** Where the dipole line through the footpoint reaches r0, turned by the tilt, or null. */
  private static float[] dipoleStart(Settings tracer, float xNorm, float yNorm, float r0) {
    double sinAtFoot = Math.hypot(xNorm, yNorm), sin = Math.sqrt(r0) * sinAtFoot;
    if (sinAtFoot > 1 || sin > 1) {
      return null;
    }
    double longitude = Math.atan2(yNorm, xNorm), tilt = Math.toRadians(tracer.tilt);
    double x = r0 * sin * Math.cos(longitude), z = r0 * Math.cos(Math.asin(sin));
    return new float[] {(float) (x * Math.cos(tilt) + z * Math.sin(tilt)), (float) (r0 * sin * Math.sin(longitude)), (float) (z * Math.cos(tilt) - x * Math.sin(tilt))};
  }

  private static boolean closed(Settings tracer, Line line) {
    int n = line.positions.size();
    return n > 0 && length(line.positions.get(0)) < tracer.innerBoundary && length(line.positions.get(n - 1)) < tracer.innerBoundary;
  }

  private static Line lastClosed(Settings tracer, float[] start, int iterations) {
    Line line = bidirectional(tracer, "b", start);
    if (closed(tracer, line)) {
      return line;
    }
    float low = tracer.innerBoundary, high = length(start);
    for (int i = 0; i < iterations; i++) {
      float middle = (low + high) / 2;
      if (closed(tracer, bidirectional(tracer, "b", step(new float[3], start, middle)))) {
        low = middle;
      } else {
        high = middle;
      }
    }
    return bidirectional(tracer, "b", step(new float[3], start, low));
  }
  public static void delete_Tracer(long p) { drop(p); }
}
