/*
 * Throws a NullPointerException that names the null parameter, and trims this class's own frames
 * off the trace so that it starts at the caller.
 */
package checks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parameter null checks whose exceptions point at the caller, not at this class.
 */
public final class NullChecks {
  private NullChecks() {
  }

  public static void checkParameter(Object value, String name) {
    if (value == null) {
      NullPointerException e = new NullPointerException(parameterNullMessage(name));
      sanitizeStackTrace(e, NullChecks.class.getName());
      throw e;
    }
  }

  public static String parameterNullMessage(String name) {
    return "Parameter specified as non-null is null: parameter " + name;
  }

  /** Drops the frames of className from the top of the stack trace. */
  public static <T extends Throwable> T sanitizeStackTrace(T throwable, String className) {
    List<StackTraceElement> trace = new ArrayList<>(Arrays.asList(throwable.getStackTrace()));
    // Only leading frames are dropped. The loop stops at the first frame from another class, or
    // when the trace is empty.
    while (!trace.isEmpty() && trace.get(0).getClassName().equals(className)) {
      trace.remove(0);
    }
    // setStackTrace needs an array, so the trimmed list is copied back into one.
    throwable.setStackTrace(trace.toArray(new StackTraceElement[0]));
    return throwable;
  }
}
