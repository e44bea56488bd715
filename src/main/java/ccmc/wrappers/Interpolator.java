/*
 * Proxy holding a handle to a native interpolator; delete frees it once, and only if this proxy
 * owns it, then zeroes the handle, with finalize calling delete as a fallback.
 */
package ccmc.wrappers;

public class Interpolator {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Interpolator(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Interpolator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CCMCJNI.delete_Interpolator(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
