/*
 * Holds stateless static helpers of several kinds. One group maps small 1-based integer codes to
 * fixed names, and one method maps names back to codes. Another group checks parameters for null
 * before returning a value, appends to StringBuilders, or registers algorithms on a
 * ConfigurableProvider. One method opens Composer groups. No fields are shared, so the methods can
 * be called in any order.
 */
package app.core;

import alignment.Anchor;

import androidx.recyclerview.widget.RecyclerView;

import box.BoxLayouts;

import checks.NullChecks;

import data.DataItem;

import enums.EnumValues;

import java.util.Objects;

import layout.ModifierHolder;

import lazy.Lazies;
import lazy.LazyValue;

import lens.Lens2;

import model.LeftValue;
import model.RightValue;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import paging.PageSource;

import result.Outcome;

import runtime.Composer;

public final class ConstantNames {
  /**
   * The intValue() call runs before either null check, so a null number fails there first. The
   * value is returned only if item and outcome both pass their named checks.
   */
  public static final int intValueChecked(final Number number, final DataItem item, final String itemName, final Outcome outcome, final String outcomeName) {
    int intValue = number.intValue();
    NullChecks.checkParameter(item, itemName);
    NullChecks.checkParameter(outcome, outcomeName);
    return intValue;
  }

  /**
   * Only left and right are checked. The Lens2 is built from lensLeft and lensRight, which are not
   * checked here.
   */
  public static final Lens2 checkedLens(final LeftValue left, final String leftName, final RightValue right, final String rightName, final LeftValue lensLeft, final RightValue lensRight) {
    NullChecks.checkParameter(left, leftName);
    NullChecks.checkParameter(right, rightName);
    return new Lens2(lensLeft, lensRight);
  }

  /**
   * Opens group code, gets the holder from BoxLayouts.policyFor, then opens group source2. Both
   * groups are still open on return and are left for the caller to end.
   */
  public static final ModifierHolder wrapDecoder(Composer target, int code, Anchor source1, boolean code2, Composer target2, int source2) {
    target.startGroup(code);
    ModifierHolder holder = BoxLayouts.policyFor(source1, code2, target2);
    target.startGroup(source2);
    return holder;
  }

  public static final String appendExceptionLabel(final RecyclerView view, final StringBuilder builder) {
    // The returned string is the whole builder content, including any text it held before the
    // label.
    builder.append(view.exceptionLabel());
    return builder.toString();
  }

  /**
   * For example, builder "x=", integer 5 and c ';' give "x=5;". A null Integer is appended as
   * "null".
   */
  public static final String appendWithChar(final StringBuilder builder, final Integer integer, final char c) {
    builder.append(integer);
    builder.append(c);
    return builder.toString();
  }

  /**
   * For example, ("n=", 3, "!") gives a builder holding "n=3!".
   */
  public static final StringBuilder builderWithInt(final String prefix, final int i, final String suffix) {
    return new StringBuilder().append(prefix).append(i).append(suffix);
  }

  /**
   * The registered value is first and second joined, so "a" and "b" register "ab" under key. The
   * returned builder is new and starts with next.
   */
  public static final StringBuilder addJoinedAlgorithm(final String first, final String second, final ConfigurableProvider provider, final String key, final String next) {
    provider.addAlgorithm(key, first + second);
    return new StringBuilder().append(next);
  }

  public static final LazyValue lazyPage(final PageSource source, final int index) {
    return Lazies.wrap(new PageSource.Page<>(source, index));
  }

  // A zero flag means the named value was null.
  public static final void requireNonZeroParameter(final int value, final String name) {
    // Any nonzero value passes. Before throwing, the exception's stack trace is passed to
    // NullChecks.sanitizeStackTrace along with the NullChecks class name.
    if (value == 0) {
      NullPointerException e = new NullPointerException(StringHelpers.concat(name, " must not be null"));
      NullChecks.sanitizeStackTrace(e, NullChecks.class.getName());
      throw e;
    }
  }

  public static final int[] allOrdinals() {
    return EnumValues.ordinals(18);
  }

  /**
   * Returns 1 to 4 unchanged. Any other value, including 0, reaches `throw null`, which raises a
   * NullPointerException.
   */
  public static final int checkedOrdinal(final int it) {
    switch (it) {
      case 1:
        return 1;
      case 2:
        return 2;
      case 3:
        return 3;
      case 4:
        return 4;
      default:
        throw null;
    }
  }

  /**
   * Codes 1 to 6 map to config key names, for example 4 to "useTestInstance". Other codes throw
   * NullPointerException.
   */
  public static final String configKeyName(final int code) {
    switch (code) {
      case 1:
        return "branchKey";
      case 2:
        return "testKey";
      case 3:
        return "liveKey";
      case 4:
        return "useTestInstance";
      case 5:
        return "enableFacebookLinkCheck";
      case 6:
        return "enableLogging";
      default:
        throw null;
    }
  }

  /**
   * Gives the same names as signUpFieldDisplay for 1 to 4. Other codes throw here instead of
   * returning "null".
   */
  public static final String signUpFieldName(final int code) {
    switch (code) {
      case 1:
        return "Handle";
      case 2:
        return "Email";
      case 3:
        return "Password";
      case 4:
        return "Avatar";
      default:
        throw null;
    }
  }

  public static final String lockStateName(final int it) {
    // Codes outside 1 to 5 yield the four-letter string "null", not a null reference.
    return it == 1 ? "UNKNOWN" : (it == 2 ? "INACTIVE" : (it == 3 ? "METERING" : (it == 4 ? "CONVERGED" : (it == 5 ? "LOCKED" : "null"))));
  }

  public static final String imageFormatName(final int it) {
    // For example, 3 gives "JPEG" and 0 gives the string "null".
    return it == 1 ? "PRIV" : (it == 2 ? "YUV" : (it == 3 ? "JPEG" : (it == 4 ? "RAW" : "null")));
  }

  public static final String layoutBlockName(final int it) {
    // Codes 1 to 3 map to the block names; any other code gives the string "null".
    return it == 1 ? "InMeasureBlock" : (it == 2 ? "InLayoutBlock" : (it == 3 ? "NotUsed" : "null"));
  }

  public static final String signUpFieldDisplay(final int it) {
    return it == 1 ? "Handle" : (it == 2 ? "Email" : (it == 3 ? "Password" : (it == 4 ? "Avatar" : "null")));
  }

  /**
   * Reverses signUpFieldName, for example "Email" gives 2. Matching is case-sensitive. A null name
   * throws NullPointerException with "Name is null", and an unknown name throws
   * IllegalArgumentException whose message ends with that name.
   */
  public static final int signUpFieldFromName(final String nm) {
    Objects.requireNonNull(nm, "Name is null");
    if (nm.equals("Handle")) {
      return 1;
    }
    if (nm.equals("Email")) {
      return 2;
    }
    if (nm.equals("Password")) {
      return 3;
    }
    // "Avatar" is tested by negation, so only that name falls through to return 4.
    if (!nm.equals("Avatar")) {
      throw new IllegalArgumentException("No enum constant com.welnenia.model.SignUpStage.".concat(nm));
    }
    return 4;
  }
}
