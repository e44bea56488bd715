/*
 * Exposes a native time record through paired getters and setters, each passing the stored handle
 * and this object to a CCMCJNI call. The public constructor allocates the record and takes
 * ownership. delete frees an owned record once, and finalize calls delete as a fallback.
 */
package ccmc.wrappers;

public class Time {
  private long swigCPtr;
  /**
   * When true, delete must free the native record; a wrapper built with false only borrows it.
   */
  protected boolean swigCMemOwn;

  protected Time(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Time obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is dropped before the native free, and the handle then becomes 0, so later
        // delete or finalize calls do nothing.
        swigCMemOwn = false;
        CCMCJNI.delete_Time(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setYear(int value) {
    CCMCJNI.Time_year_set(swigCPtr, this, value);
  }

  public int getYear() {
    return CCMCJNI.Time_year_get(swigCPtr, this);
  }

  public void setMonth(int value) {
    CCMCJNI.Time_month_set(swigCPtr, this, value);
  }

  public int getMonth() {
    return CCMCJNI.Time_month_get(swigCPtr, this);
  }

  public void setDay(int value) {
    CCMCJNI.Time_day_set(swigCPtr, this, value);
  }

  public int getDay() {
    return CCMCJNI.Time_day_get(swigCPtr, this);
  }

  public void setHour(int value) {
    CCMCJNI.Time_hour_set(swigCPtr, this, value);
  }

  public int getHour() {
    return CCMCJNI.Time_hour_get(swigCPtr, this);
  }

  public void setMinute(int value) {
    CCMCJNI.Time_minute_set(swigCPtr, this, value);
  }

  public int getMinute() {
    return CCMCJNI.Time_minute_get(swigCPtr, this);
  }

  /**
   * Seconds travel as a float, so fractions survive, unlike the int fields above.
   */
  public void setSecond(float value) {
    CCMCJNI.Time_second_set(swigCPtr, this, value);
  }

  public float getSecond() {
    return CCMCJNI.Time_second_get(swigCPtr, this);
  }

  public Time() {
    this(CCMCJNI.new_Time(), true);
  }

}
