/*
 * Wraps a native growable list of ints, owned when built through a public constructor, with each
 * operation forwarding the handle and this object to CCMCJNI. delete frees an owned list once;
 * finalize calls delete as a fallback.
 */
package ccmc.wrappers;

public class vector_int {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected vector_int(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(vector_int obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the free and the handle zeroed after, so repeated delete or
        // finalize calls do nothing.
        swigCMemOwn = false;
        CCMCJNI.delete_vector_int(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public vector_int() {
    this(CCMCJNI.new_vector_int__SWIG_0(), true);
  }

  /**
   * The list starts with n elements; counts are long, while get and set index with int.
   */
  public vector_int(long n) {
    this(CCMCJNI.new_vector_int__SWIG_1(n), true);
  }

  public long size() {
    return CCMCJNI.vector_int_size(swigCPtr, this);
  }

  public long capacity() {
    return CCMCJNI.vector_int_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    CCMCJNI.vector_int_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return CCMCJNI.vector_int_isEmpty(swigCPtr, this);
  }

  public void clear() {
    CCMCJNI.vector_int_clear(swigCPtr, this);
  }

  public void add(int x) {
    CCMCJNI.vector_int_add(swigCPtr, this, x);
  }

  public int get(int i) {
    return CCMCJNI.vector_int_get(swigCPtr, this, i);
  }

  public void set(int i, int val) {
    CCMCJNI.vector_int_set(swigCPtr, this, i, val);
  }

}
