/*
 * Read-only proxy for a native list of field lines: size gives the count and get(i) wraps element
 * i in a non-owning Fieldline, so deleting that wrapper frees nothing, while delete on the list
 * frees it once if owned.
 */
package ccmc.wrappers;

public class vector_fieldline {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected vector_fieldline(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(vector_fieldline obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CCMCJNI.delete_vector_fieldline(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long size() {
    return CCMCJNI.vector_fieldline_size(swigCPtr, this);
  }

  public Fieldline get(int i) {
    return new Fieldline(CCMCJNI.vector_fieldline_get(swigCPtr, this, i), false);
  }

}
