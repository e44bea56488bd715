/*
 * Wraps a native growable list of floats, owned when built through a public constructor. Every
 * query and update passes the handle and this object to CCMCJNI. delete frees an owned list once,
 * and finalize calls it as a fallback.
 */
package ccmc.wrappers;

public class vector_float {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected vector_float(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(vector_float obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native memory if this object owns it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CCMCJNI.delete_vector_float(swigCPtr);
      }
      // A borrowed handle is only forgotten here, never freed; afterwards the wrapper holds 0.
      swigCPtr = 0;
    }
  }

  public vector_float() {
    this(CCMCJNI.new_vector_float__SWIG_0(), true);
  }

  /**
   * Sizes and capacities are long, while get and set index with int.
   */
  public vector_float(long n) {
    this(CCMCJNI.new_vector_float__SWIG_1(n), true);
  }

  public long size() {
    return CCMCJNI.vector_float_size(swigCPtr, this);
  }

  public long capacity() {
    return CCMCJNI.vector_float_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    CCMCJNI.vector_float_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return CCMCJNI.vector_float_isEmpty(swigCPtr, this);
  }

  public void clear() {
    CCMCJNI.vector_float_clear(swigCPtr, this);
  }

  public void add(float x) {
    CCMCJNI.vector_float_add(swigCPtr, this, x);
  }

  public float get(int i) {
    return CCMCJNI.vector_float_get(swigCPtr, this, i);
  }

  public void set(int i, float val) {
    CCMCJNI.vector_float_set(swigCPtr, this, i, val);
  }

}
