/*
 * Drives native field-line tracing over a model taken from a Kameleon: the public constructor
 * builds a native tracer from the Kameleon's handle, setters tune limits and regions, and the
 * trace methods return new Fieldline objects that own their native results. Every call passes this
 * object's handle together with this object to CCMCJNI. Passing the object keeps it reachable for
 * the whole native call, so finalize cannot free the tracer mid-trace. delete frees an owned
 * tracer once, with finalize as a fallback.
 */
package ccmc.wrappers;

public class Tracer {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Tracer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Tracer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CCMCJNI.delete_Tracer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Tracer(Kameleon kameleon) {
    // getCPtr yields 0 for a null Kameleon, and that 0 is handed to the native constructor
    // unchanged.
    this(CCMCJNI.new_Tracer(Kameleon.getCPtr(kameleon), kameleon), true);
  }

  public void setInnerBoundary(float value) {
    CCMCJNI.Tracer_setInnerBoundary(swigCPtr, this, value);
  }

  public void setMaxIterations(int value) {
    CCMCJNI.Tracer_setMaxIterations(swigCPtr, this, value);
  }

  public void setDn(float value) {
    CCMCJNI.Tracer_setDn(swigCPtr, this, value);
  }

  public void setTilt(float value) {
    CCMCJNI.Tracer_setTilt(swigCPtr, this, value);
  }

  public void setMissing(float value) {
    CCMCJNI.Tracer_setMissing(swigCPtr, this, value);
  }

  public void setMaxArcLength(float value) {
    CCMCJNI.Tracer_setMaxArcLength(swigCPtr, this, value);
  }

  public Fieldline bidirectionalTrace(String modelType, float xx, float yy, float zz) {
    // The result is wrapped with ownership true, so each returned Fieldline frees its own native
    // memory when deleted or finalized.
    return new Fieldline(CCMCJNI.Tracer_bidirectionalTrace(swigCPtr, this, modelType, xx, yy, zz), true);
  }

  public Fieldline bidirectionalTraceWithDipole(String modelType, float xNorm, float yNorm, float r0) {
    return new Fieldline(CCMCJNI.Tracer_bidirectionalTraceWithDipole(swigCPtr, this, modelType, xNorm, yNorm, r0), true);
  }

  public Fieldline unidirectionalTrace(String vectorVariable, float xx, float yy, float zz, Direction direction) {
    // Direction crosses to native code as its int value, FOWARD 0 and REVERSE 1; a null direction
    // throws NullPointerException here before any native call.
    return new Fieldline(CCMCJNI.Tracer_unidirectionalTrace__SWIG_0(swigCPtr, this, vectorVariable, xx, yy, zz, direction.swigValue()), true);
  }

  public Fieldline unidirectionalTrace(String vectorVariable, float xx, float yy, float zz) {
    // This overload sends no direction at all, so the native side chooses it.
    return new Fieldline(CCMCJNI.Tracer_unidirectionalTrace__SWIG_1(swigCPtr, this, vectorVariable, xx, yy, zz), true);
  }

  public Fieldline unidirectionalTraceWithDipole(String vectorVariable, float xNorm, float yNorm, float r0, Direction direction) {
    return new Fieldline(CCMCJNI.Tracer_unidirectionalTraceWithDipole__SWIG_0(swigCPtr, this, vectorVariable, xNorm, yNorm, r0, direction.swigValue()), true);
  }

  public Fieldline unidirectionalTraceWithDipole(String vectorVariable, float xNorm, float yNorm, float r0) {
    return new Fieldline(CCMCJNI.Tracer_unidirectionalTraceWithDipole__SWIG_1(swigCPtr, this, vectorVariable, xNorm, yNorm, r0), true);
  }

  public Fieldline findLastClosed(Point3f startPos, int iterations) {
    // A null startPos is sent as handle 0 alongside the null object.
    return new Fieldline(CCMCJNI.Tracer_findLastClosed(swigCPtr, this, Point3f.getCPtr(startPos), startPos, iterations), true);
  }

  public vector_fieldline getLastClosedFieldlines(int iSectors, int jSectors, int iterations) {
    return new vector_fieldline(CCMCJNI.Tracer_getLastClosedFieldlines(swigCPtr, this, iSectors, jSectors, iterations), true);
  }

  public boolean isClosed(Fieldline fieldline) {
    return CCMCJNI.Tracer_isClosed(swigCPtr, this, Fieldline.getCPtr(fieldline), fieldline);
  }

  public void setUseMaxArcLength(boolean use) {
    CCMCJNI.Tracer_setUseMaxArcLength(swigCPtr, this, use);
  }

  public Point3f getVector(String vectorVariable, Point3f position, SWIGTYPE_p_float xValue, SWIGTYPE_p_float yValue, SWIGTYPE_p_float zValue, Interpolator interpolator) {
    // position and interpolator go over as handle plus object, but xValue, yValue and zValue go
    // only as handles, 0 for null.
    return new Point3f(CCMCJNI.Tracer_getVector(swigCPtr, this, vectorVariable, Point3f.getCPtr(position), position, SWIGTYPE_p_float.getCPtr(xValue), SWIGTYPE_p_float.getCPtr(yValue), SWIGTYPE_p_float.getCPtr(zValue), Interpolator.getCPtr(interpolator), interpolator), true);
  }

  public void setRegionOfInterest(Point3f minCoord, Point3f maxCoord) {
    CCMCJNI.Tracer_setRegionOfInterest(swigCPtr, this, Point3f.getCPtr(minCoord), minCoord, Point3f.getCPtr(maxCoord), maxCoord);
  }

  public void setUseRegionOfInterest(boolean use) {
    CCMCJNI.Tracer_setUseRegionOfInterest(swigCPtr, this, use);
  }

  /**
   * Constant-object enum whose int values are what the native calls receive; swigValues must list
   * the constants in value order for the fast lookup.
   */
  public final static class Direction {
    public final static Direction FOWARD = new Direction("FOWARD");
    public final static Direction REVERSE = new Direction("REVERSE");

    public final int swigValue() {
      return swigValue;
    }

    public String toString() {
      return swigName;
    }

    public static Direction swigToEnum(int swigValue) {
      // Fast path for sequential values: the index equals the value, so swigToEnum(1) returns
      // swigValues[1], REVERSE, without a scan.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      // Linear scan covers explicitly numbered constants; a value no constant has, such as 2 or
      // -1, ends in the exception.
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException("No enum " + Direction.class + " with value " + swigValue);
    }

    private Direction(String swigName) {
      this.swigName = swigName;
      // swigNext is read before its own initializer runs, so it starts at the default 0: FOWARD
      // gets 0, REVERSE gets 1, and the later assignment resets it to 0 afterwards.
      this.swigValue = swigNext++;
    }

    private Direction(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      // Explicit numbering: the next auto-numbered constant continues from swigValue+1.
      swigNext = swigValue+1;
    }

    private Direction(String swigName, Direction swigEnum) {
      this.swigName = swigName;
      // Alias: shares another constant's value and continues numbering after it.
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue+1;
    }

    /**
     * Built after both constants already exist, in value order, so index and value match for the
     * fast path.
     */
    private static Direction[] swigValues = { FOWARD, REVERSE };
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
  }

}
