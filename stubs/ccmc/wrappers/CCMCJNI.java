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

  // Kameleon and Interpolator

  public static long new_Kameleon() { throw new UnsupportedOperationException("Kameleon"); }
  public static int Kameleon_open(long p, Kameleon self, String filename) { throw new UnsupportedOperationException("Kameleon"); }
  public static long Kameleon_createNewInterpolator(long p, Kameleon self) { throw new UnsupportedOperationException("Kameleon"); }
  public static void delete_Kameleon(long p) { drop(p); }
  public static void delete_Interpolator(long p) { drop(p); }

  // Tracer

  public static long new_Tracer(long kameleon, Kameleon kameleonWrapper) { throw new UnsupportedOperationException("Tracer"); }
  public static void Tracer_setInnerBoundary(long p, Tracer self, float value) { throw new UnsupportedOperationException("Tracer"); }
  public static void Tracer_setMaxIterations(long p, Tracer self, int value) { throw new UnsupportedOperationException("Tracer"); }
  public static void Tracer_setDn(long p, Tracer self, float value) { throw new UnsupportedOperationException("Tracer"); }
  public static void Tracer_setTilt(long p, Tracer self, float value) { throw new UnsupportedOperationException("Tracer"); }
  public static void Tracer_setMissing(long p, Tracer self, float value) { throw new UnsupportedOperationException("Tracer"); }
  public static void Tracer_setMaxArcLength(long p, Tracer self, float value) { throw new UnsupportedOperationException("Tracer"); }
  public static void Tracer_setUseMaxArcLength(long p, Tracer self, boolean use) { throw new UnsupportedOperationException("Tracer"); }
  public static void Tracer_setRegionOfInterest(long p, Tracer self, long min, Point3f minWrapper, long max, Point3f maxWrapper) { throw new UnsupportedOperationException("Tracer"); }
  public static void Tracer_setUseRegionOfInterest(long p, Tracer self, boolean use) { throw new UnsupportedOperationException("Tracer"); }
  public static long Tracer_getVector(long p, Tracer self, String variable, long position, Point3f positionWrapper, long xValue, long yValue, long zValue, long interpolator, Interpolator interpolatorWrapper) { throw new UnsupportedOperationException("Tracer"); }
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
