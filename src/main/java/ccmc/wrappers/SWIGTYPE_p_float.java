/*
 * Holds an opaque native pointer that is never freed here; getCPtr maps a null wrapper to 0.
 */
package ccmc.wrappers;

public class SWIGTYPE_p_float {
  private long swigCPtr;

  protected SWIGTYPE_p_float(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_float() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_float obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
