/*
 * Proxy for a native model that the public constructor creates and owns; open loads a file and
 * returns a status, 0 on success as its callers check, and createNewInterpolator wraps a new
 * native interpolator in an owning proxy, while delete frees the model once if owned.
 */
package ccmc.wrappers;

public class Kameleon {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Kameleon(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Kameleon obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CCMCJNI.delete_Kameleon(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Kameleon() {
    this(CCMCJNI.new_Kameleon(), true);
  }

  public int open(String filename) {
    return CCMCJNI.Kameleon_open(swigCPtr, this, filename);
  }

  public Interpolator createNewInterpolator() {
    return new Interpolator(CCMCJNI.Kameleon_createNewInterpolator(swigCPtr, this), true);
  }

}
