/*
 * Holds stateless static helpers. Some join strings or fill StringBuilders, and some register a
 * builder-made algorithm key on a ConfigurableProvider or log a warning. One closes a fixed run of
 * Composer groups and a node. The rest map 1-based integer codes to names or booleans, and two map
 * names back to codes. The maps that use switch throw for unknown codes, while the ternary name
 * maps return the string "null".
 */
package app.core;

import android.util.Log;

import combine.Combinable;

import java.util.Objects;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import packed.PackedValue;

import androidx.compose.runtime.Composer;

public final class StringHelpers {
  public static final Combinable combineThree(final Combinable first, final Combinable second, final Combinable third) {
    return first.copy().with(second).with(third);
  }

  public static final String concat(final String first, final String second) {
    return first + second;
  }

  /**
   * For example, builder "id ", 7 and " ok" give "id 7 ok", and the whole builder is returned.
   */
  public static final String appendIntAndText(final StringBuilder builder, final int i, final String s) {
    builder.append(i);
    builder.append(s);
    return builder.toString();
  }

  public static final StringBuilder sizedBuilder(final int capacity, final String s) {
    // capacity is only the initial size; longer text still fits. A negative capacity throws
    // NegativeArraySizeException.
    return new StringBuilder(capacity).append(s);
  }

  public static final StringBuilder builderOf(final String s) {
    return new StringBuilder().append(s);
  }

  /**
   * The builder's full text after appending suffix becomes the algorithm key, for example "a."
   * plus "b" gives "a.b". className is its value, and the returned builder starts with next.
   */
  public static final StringBuilder addAlgorithmAndStart(final StringBuilder builder, final String suffix, final ConfigurableProvider provider, final String className, final String next) {
    builder.append(suffix);
    provider.addAlgorithm(builder.toString(), className);
    return new StringBuilder().append(next);
  }

  public static final void logWarning(final int capacity, final String message, final int value, final String tag) {
    // For example, message "count=" and value 3 log "count=3" under tag.
    Log.w(tag, new StringBuilder(capacity).append(message).append(value).toString());
  }

  public static final void appendPacked(final long value, final StringBuilder builder, final String suffix) {
    builder.append((Object) PackedValue.describe(value));
    builder.append(suffix);
  }

  /**
   * Makes the same five closes as FrameworkDrmFactory.finishChain, in the same order, but leaves
   * the scope open.
   */
  public static final void closeStreams(Composer source) {
    source.endGroup();
    source.endGroup();
    source.endNode();
    source.endGroup();
    source.endGroup();
  }

  public static final boolean isEnabledMode(final int it) {
    // Codes 1 and 2 give true, and 3 and 4 give false. Any other code yields a null Boolean that
    // is unboxed, throwing NullPointerException.
    return it == 1 ? true : (it == 2 ? true : (it == 3 ? false : (it == 4 ? false : null)));
  }

  public static final boolean isPositiveFlag(final int it) {
    // Codes 1 and 3 give true, and 2 and 4 give false. Other codes throw NullPointerException
    // through the same unboxing.
    return it == 1 ? true : (it == 2 ? false : (it == 3 ? true : (it == 4 ? false : null)));
  }

  /**
   * Gives the same names as flowKeyName for 1 and 2, but throws for other codes instead of
   * returning "null".
   */
  public static final String flowName(int code) {
    switch (code) {
      case 1:
        return "SignUp";
      case 2:
        return "ProfileEdition";
      default:
        throw null;
    }
  }

  /**
   * Matches toastStyleKey for 1 and 2, but other codes throw instead of returning "null".
   */
  public static final String toastStyleName(final int it) {
    switch (it) {
      case 1:
        return "Positive";
      case 2:
        return "Negative";
      default:
        throw null;
    }
  }

  public static final String readinessStateName(final int it) {
    // Codes 1 to 4 map to readiness states, for example 3 to "READY".
    return it == 1 ? "UNKNOWN" : (it == 2 ? "NONE" : (it == 3 ? "READY" : (it == 4 ? "FIRED" : "null")));
  }

  public static final String flowKeyName(final int it) {
    return it == 1 ? "SignUp" : (it == 2 ? "ProfileEdition" : "null");
  }

  public static final String errorKindName(final int it) {
    // Codes 1 to 3 map to result kinds; anything else gives the string "null".
    return it == 1 ? "OK" : (it == 2 ? "TRANSIENT_ERROR" : (it == 3 ? "FATAL_ERROR" : "null"));
  }

  public static final String toastStyleKey(final int it) {
    return it == 1 ? "Positive" : (it == 2 ? "Negative" : "null");
  }

  public static final String accessModeName(final int it) {
    // Codes 1 to 4 map to access modes, for example 2 to "READ_ONLY".
    return it == 1 ? "ENABLED" : (it == 2 ? "READ_ONLY" : (it == 3 ? "WRITE_ONLY" : (it == 4 ? "DISABLED" : "null")));
  }

  /**
   * Reverses flowName, for example "SignUp" gives 1. A null name throws NullPointerException, and
   * an unknown name throws IllegalArgumentException.
   */
  public static final int flowFromName(final String nm) {
    Objects.requireNonNull(nm, "Name is null");
    if (nm.equals("SignUp")) {
      return 1;
    }
    if (!nm.equals("ProfileEdition")) {
      throw new IllegalArgumentException("No enum constant com.welnenia.ui.editProfile.AvatarEditionFor."
          .concat(nm));
    }
    return 2;
  }

  /**
   * Reverses toastStyleName, for example "Negative" gives 2. Other names throw
   * IllegalArgumentException.
   */
  public static final int toastStyleFromName(final String nm) {
    Objects.requireNonNull(nm, "Name is null");
    if (nm.equals("Positive")) {
      return 1;
    }
    if (!nm.equals("Negative")) {
      throw new IllegalArgumentException("No enum constant com.welnenia.model.WelneniaToastStyle.".concat(nm));
    }
    return 2;
  }
}
