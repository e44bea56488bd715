/*
 * Proxy for a native point; the public constructor creates and owns it and the getters read its
 * coordinates through the handle. Points handed out by containers are wrapped as non-owning, so
 * delete on them only clears this proxy's handle, after which the getters pass handle 0.
 */
package ccmc.wrappers;

public class Point3f {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Point3f(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Point3f obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CCMCJNI.delete_Point3f(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Point3f(float x, float y, float z) {
    this(CCMCJNI.new_Point3f(x, y, z), true);
  }

  public float getX() {
    return CCMCJNI.Point3f_getX(swigCPtr, this);
  }

  public float getY() {
    return CCMCJNI.Point3f_getY(swigCPtr, this);
  }

  public float getZ() {
    return CCMCJNI.Point3f_getZ(swigCPtr, this);
  }

}
