/*
 * Read-only proxy for a native list of points: size returns a long while get takes an int index,
 * and each element comes back as a non-owning Point3f, so deleting it frees nothing; delete frees
 * the list once if owned.
 */
package ccmc.wrappers;

public class vector_point3f {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected vector_point3f(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(vector_point3f obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CCMCJNI.delete_vector_point3f(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long size() {
    return CCMCJNI.vector_point3f_size(swigCPtr, this);
  }

  public Point3f get(int i) {
    return new Point3f(CCMCJNI.vector_point3f_get(swigCPtr, this, i), false);
  }

}
