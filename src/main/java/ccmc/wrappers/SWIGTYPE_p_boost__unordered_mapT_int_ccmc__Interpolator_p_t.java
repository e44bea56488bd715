/*
 * Holds an opaque native pointer that Java code can only pass back to native calls; this class
 * never frees that memory.
 */
package ccmc.wrappers;

public class SWIGTYPE_p_boost__unordered_mapT_int_ccmc__Interpolator_p_t {
  private long swigCPtr;

  /**
   * The flag is ignored.
   */
  protected SWIGTYPE_p_boost__unordered_mapT_int_ccmc__Interpolator_p_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_boost__unordered_mapT_int_ccmc__Interpolator_p_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_boost__unordered_mapT_int_ccmc__Interpolator_p_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
