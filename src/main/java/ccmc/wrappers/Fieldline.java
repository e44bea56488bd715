/*
 * Wraps a native field line object held as a raw pointer, and forwards each operation to a CCMCJNI
 * native function along with that pointer and this wrapper. The ownership flag decides whether
 * delete frees the native object, and both public constructors own what they create. Wrappers
 * returned with ownership false do not free their native memory, while those returned with true
 * free it themselves.
 */
package ccmc.wrappers;

public class Fieldline {
  private long swigCPtr;
  /**
   * When true, delete frees the native object; it is cleared before the free so the free happens
   * at most once.
   */
  protected boolean swigCMemOwn;

  protected Fieldline(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Fieldline obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that a concurrent finalize and an explicit call cannot both free the object;
   * afterwards the pointer is 0, so repeat calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0)
    {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CCMCJNI.delete_Fieldline(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Fieldline() {
    this(CCMCJNI.new_Fieldline__SWIG_0(), true);
  }

  public Fieldline(int capacity) {
    this(CCMCJNI.new_Fieldline__SWIG_1(capacity), true);
  }

  public void insertPointData(Point3f point, float point_data) {
    CCMCJNI.Fieldline_insertPointData(swigCPtr, this, Point3f.getCPtr(point), point, point_data);
  }

  public void removePoint(int index) {
    CCMCJNI.Fieldline_removePoint(swigCPtr, this, index);
  }

  public Fieldline reverseOrder() {
    return new Fieldline(CCMCJNI.Fieldline_reverseOrder(swigCPtr, this), true);
  }

  public void reverseOrderInPlace() {
    CCMCJNI.Fieldline_reverseOrderInPlace(swigCPtr, this);
  }

  public vector_point3f getPositions() {
    return new vector_point3f(CCMCJNI.Fieldline_getPositions(swigCPtr, this), false);
  }

  public vector_float getData() {
    return new vector_float(CCMCJNI.Fieldline_getData__SWIG_0(swigCPtr, this), false);
  }

  public int size() {
    return CCMCJNI.Fieldline_size(swigCPtr, this);
  }

  public Point3f getPosition(int index) {
    return new Point3f(CCMCJNI.Fieldline_getPosition(swigCPtr, this, index), false);
  }

  public float getData(int index) {
    return CCMCJNI.Fieldline_getData__SWIG_1(swigCPtr, this, index);
  }

  public Point3f getStartPoint() {
    return new Point3f(CCMCJNI.Fieldline_getStartPoint(swigCPtr, this), true);
  }

  public void reserve(int s) {
    CCMCJNI.Fieldline_reserve(swigCPtr, this, s);
  }

  public void setStartPoint(Point3f p) {
    CCMCJNI.Fieldline_setStartPoint(swigCPtr, this, Point3f.getCPtr(p), p);
  }

}
