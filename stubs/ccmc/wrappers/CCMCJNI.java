package ccmc.wrappers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native model library and its JNI class, in plain Java. Native objects live in a
 * table keyed by their long handle (0 is null): an owned result gets a new handle, a view a new handle
 * to the same object, and delete_X drops the handle. A point is a float[3]; a model is read from the
 * plain-text model file that the README describes.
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
    float[] minCoord = new float[3], maxCoord = new float[3];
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

  private static void drop(long handle) {
    objects.remove(handle);
  }

  private static <T> long newVector(long n, T zero) {
    Vec<T> v = new Vec<>();
    v.addAll(Collections.nCopies((int) n, zero));
    return put(v);
  }

  private static void reserve(long handle, long n) {
    Vec<?> v = of(handle);
    v.reserved = Math.max(v.reserved, n);
  }

  private static long capacity(long handle) {
    Vec<?> v = of(handle);
    return Math.max(v.reserved, v.size());
  }

  private static int size(long handle) {
    return CCMCJNI.<List<?>>of(handle).size();
  }

  // Point3f

  public static long new_Point3f(float x, float y, float z) { return put(new float[] {x, y, z}); }
  public static float Point3f_getX(long p, Point3f self) { return CCMCJNI.<float[]>of(p)[0]; }
  public static float Point3f_getY(long p, Point3f self) { return CCMCJNI.<float[]>of(p)[1]; }
  public static float Point3f_getZ(long p, Point3f self) { return CCMCJNI.<float[]>of(p)[2]; }
  public static void delete_Point3f(long p) { drop(p); }

  // vector_float, vector_int, vector_point3f, vector_fieldline

  public static long new_vector_float__SWIG_0() { return newVector(0, 0f); }
  public static long new_vector_float__SWIG_1(long n) { return newVector(n, 0f); }
  public static long vector_float_size(long p, vector_float self) { return size(p); }
  public static long vector_float_capacity(long p, vector_float self) { return capacity(p); }
  public static void vector_float_reserve(long p, vector_float self, long n) { reserve(p, n); }
  public static boolean vector_float_isEmpty(long p, vector_float self) { return size(p) == 0; }
  public static void vector_float_clear(long p, vector_float self) { CCMCJNI.<Vec<Float>>of(p).clear(); }
  public static void vector_float_add(long p, vector_float self, float x) { CCMCJNI.<Vec<Float>>of(p).add(x); }
  public static float vector_float_get(long p, vector_float self, int i) { return CCMCJNI.<Vec<Float>>of(p).get(i); }
  public static void vector_float_set(long p, vector_float self, int i, float x) { CCMCJNI.<Vec<Float>>of(p).set(i, x); }
  public static void delete_vector_float(long p) { drop(p); }

  public static long new_vector_int__SWIG_0() { return newVector(0, 0); }
  public static long new_vector_int__SWIG_1(long n) { return newVector(n, 0); }
  public static long vector_int_size(long p, vector_int self) { return size(p); }
  public static long vector_int_capacity(long p, vector_int self) { return capacity(p); }
  public static void vector_int_reserve(long p, vector_int self, long n) { reserve(p, n); }
  public static boolean vector_int_isEmpty(long p, vector_int self) { return size(p) == 0; }
  public static void vector_int_clear(long p, vector_int self) { CCMCJNI.<Vec<Integer>>of(p).clear(); }
  public static void vector_int_add(long p, vector_int self, int x) { CCMCJNI.<Vec<Integer>>of(p).add(x); }
  public static int vector_int_get(long p, vector_int self, int i) { return CCMCJNI.<Vec<Integer>>of(p).get(i); }
  public static void vector_int_set(long p, vector_int self, int i, int x) { CCMCJNI.<Vec<Integer>>of(p).set(i, x); }
  public static void delete_vector_int(long p) { drop(p); }

  public static long vector_point3f_size(long p, vector_point3f self) { return size(p); }
  public static long vector_point3f_get(long p, vector_point3f self, int i) { return put(CCMCJNI.<List<?>>of(p).get(i)); }
  public static void delete_vector_point3f(long p) { drop(p); }

  public static long vector_fieldline_size(long p, vector_fieldline self) { return size(p); }
  public static long vector_fieldline_get(long p, vector_fieldline self, int i) { return put(CCMCJNI.<List<?>>of(p).get(i)); }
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
    line.positions.add(CCMCJNI.<float[]>of(point).clone());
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
    long handle = put(reversed);
    Fieldline_reverseOrderInPlace(handle, null);
    return handle;
  }
  public static void Fieldline_reverseOrderInPlace(long p, Fieldline self) {
    Line line = of(p);
    Collections.reverse(line.positions);
    Collections.reverse(line.data);
  }
  public static long Fieldline_getPositions(long p, Fieldline self) { return put(CCMCJNI.<Line>of(p).positions); }
  public static long Fieldline_getData__SWIG_0(long p, Fieldline self) { return put(CCMCJNI.<Line>of(p).data); }
  public static int Fieldline_size(long p, Fieldline self) { return CCMCJNI.<Line>of(p).positions.size(); }
  public static long Fieldline_getPosition(long p, Fieldline self, int index) { return put(CCMCJNI.<Line>of(p).positions.get(index)); }
  public static float Fieldline_getData__SWIG_1(long p, Fieldline self, int index) { return CCMCJNI.<Line>of(p).data.get(index); }
  public static long Fieldline_getStartPoint(long p, Fieldline self) { return put(CCMCJNI.<Line>of(p).start.clone()); }
  public static void Fieldline_reserve(long p, Fieldline self, int s) {
    Line line = of(p);
    line.positions.reserved = line.data.reserved = Math.max(line.data.reserved, s);
  }
  public static void Fieldline_setStartPoint(long p, Fieldline self, long point, Point3f pointWrapper) {
    CCMCJNI.<Line>of(p).start = CCMCJNI.<float[]>of(point).clone();
  }
  public static void delete_Fieldline(long p) { drop(p); }

  // Time

  public static long new_Time() { return put(new TimeRecord()); }
  public static void Time_year_set(long p, Time self, int value) { CCMCJNI.<TimeRecord>of(p).year = value; }
  public static int Time_year_get(long p, Time self) { return CCMCJNI.<TimeRecord>of(p).year; }
  public static void Time_month_set(long p, Time self, int value) { CCMCJNI.<TimeRecord>of(p).month = value; }
  public static int Time_month_get(long p, Time self) { return CCMCJNI.<TimeRecord>of(p).month; }
  public static void Time_day_set(long p, Time self, int value) { CCMCJNI.<TimeRecord>of(p).day = value; }
  public static int Time_day_get(long p, Time self) { return CCMCJNI.<TimeRecord>of(p).day; }
  public static void Time_hour_set(long p, Time self, int value) { CCMCJNI.<TimeRecord>of(p).hour = value; }
  public static int Time_hour_get(long p, Time self) { return CCMCJNI.<TimeRecord>of(p).hour; }
  public static void Time_minute_set(long p, Time self, int value) { CCMCJNI.<TimeRecord>of(p).minute = value; }
  public static int Time_minute_get(long p, Time self) { return CCMCJNI.<TimeRecord>of(p).minute; }
  public static void Time_second_set(long p, Time self, float value) { CCMCJNI.<TimeRecord>of(p).second = value; }
  public static float Time_second_get(long p, Time self) { return CCMCJNI.<TimeRecord>of(p).second; }
  public static void delete_Time(long p) { drop(p); }

  // Kameleon and Interpolator: an interpolator is a new handle to its Kameleon's model

  public static long new_Kameleon() { return put(new Model()); }
  public static int Kameleon_open(long p, Kameleon self, String filename) {
    Model read = new Model();
    try {
      String[] tokens = new String(Files.readAllBytes(Paths.get(filename))).trim().split("\\s+");
      for (int a = 0; a < 3; a++) {
        read.size[a] = Integer.parseInt(tokens[a]);
        read.origin[a] = Float.parseFloat(tokens[3 + a]);
        read.step[a] = Float.parseFloat(tokens[6 + a]);
      }
      for (int at = 9; at < tokens.length; ) {
        float[] values = new float[read.size[0] * read.size[1] * read.size[2]];
        read.variables.put(tokens[at++], values);
        for (int i = 0; i < values.length; i++) {
          values[i] = Float.parseFloat(tokens[at++]);
        }
      }
    } catch (Exception e) {
      return 1;
    }
    Model model = of(p);
    model.size = read.size;
    model.origin = read.origin;
    model.step = read.step;
    model.variables = read.variables;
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
  public static void Tracer_setInnerBoundary(long p, Tracer self, float value) { CCMCJNI.<Settings>of(p).innerBoundary = value; }
  public static void Tracer_setMaxIterations(long p, Tracer self, int value) { CCMCJNI.<Settings>of(p).maxIterations = value; }
  public static void Tracer_setDn(long p, Tracer self, float value) { CCMCJNI.<Settings>of(p).dn = value; }
  public static void Tracer_setTilt(long p, Tracer self, float value) { CCMCJNI.<Settings>of(p).tilt = value; }
  public static void Tracer_setMissing(long p, Tracer self, float value) { CCMCJNI.<Settings>of(p).missing = value; }
  public static void Tracer_setMaxArcLength(long p, Tracer self, float value) { CCMCJNI.<Settings>of(p).maxArcLength = value; }
  public static void Tracer_setUseMaxArcLength(long p, Tracer self, boolean use) { CCMCJNI.<Settings>of(p).useMaxArcLength = use; }
  public static void Tracer_setRegionOfInterest(long p, Tracer self, long min, Point3f minWrapper, long max, Point3f maxWrapper) {
    Settings tracer = of(p);
    tracer.minCoord = CCMCJNI.<float[]>of(min).clone();
    tracer.maxCoord = CCMCJNI.<float[]>of(max).clone();
  }
  public static void Tracer_setUseRegionOfInterest(long p, Tracer self, boolean use) { CCMCJNI.<Settings>of(p).useRegionOfInterest = use; }
  public static long Tracer_getVector(long p, Tracer self, String variable, long position, Point3f positionWrapper, long xValue, long yValue, long zValue, long interpolator, Interpolator interpolatorWrapper) {
    return put(vector(of(interpolator), variable, of(position), CCMCJNI.<Settings>of(p).missing));
  }
  public static long Tracer_bidirectionalTrace(long p, Tracer self, String variable, float x, float y, float z) { throw new UnsupportedOperationException("Tracer"); }
  public static long Tracer_unidirectionalTrace__SWIG_0(long p, Tracer self, String variable, float x, float y, float z, int direction) { throw new UnsupportedOperationException("Tracer"); }
  public static long Tracer_unidirectionalTrace__SWIG_1(long p, Tracer self, String variable, float x, float y, float z) { throw new UnsupportedOperationException("Tracer"); }
  public static long Tracer_bidirectionalTraceWithDipole(long p, Tracer self, String variable, float xNorm, float yNorm, float r0) { throw new UnsupportedOperationException("Tracer"); }
  public static long Tracer_unidirectionalTraceWithDipole__SWIG_0(long p, Tracer self, String variable, float xNorm, float yNorm, float r0, int direction) { throw new UnsupportedOperationException("Tracer"); }
  public static long Tracer_unidirectionalTraceWithDipole__SWIG_1(long p, Tracer self, String variable, float xNorm, float yNorm, float r0) { throw new UnsupportedOperationException("Tracer"); }
  public static boolean Tracer_isClosed(long p, Tracer self, long line, Fieldline lineWrapper) { throw new UnsupportedOperationException("Tracer"); }
  public static long Tracer_findLastClosed(long p, Tracer self, long start, Point3f startWrapper, int iterations) { throw new UnsupportedOperationException("Tracer"); }
  public static long Tracer_getLastClosedFieldlines(long p, Tracer self, int iSectors, int jSectors, int iterations) { throw new UnsupportedOperationException("Tracer"); }
  public static void delete_Tracer(long p) { drop(p); }
}
