/*
 * Static helpers with no shared state: string and builder concatenation, reading one parcel string
 * into a set, registering an algorithm string on a BouncyCastle provider, bracket characters per
 * mode, and conversions between small int codes and display names. Most name lookups return the
 * string "null" for unknown codes, while the bracket helpers and burnUnsoldName throw for them.
 */
package app.ui.common;

import android.os.Parcel;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import app.state2.EntityId;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class TextHelper {
   /**
    * A repeated string leaves the set unchanged, yet the result is still index + iterations, so 3
    * and 2 give 5.
    */
   public static int readStringIntoSet(Parcel source, LinkedHashSet target, int index, int iterations) {
      target.add(source.readString());
      return index + iterations;
   }

   public static String concatChar(String a, char b) {
      return a + b;
   }

   public static String concatObject(String a, values.DisplayValue b) {
      return a + b;
   }

    public static String appendObjectAndChar(StringBuilder builder, Object value, char c) {
        builder.append(value);
        builder.append(c);
        return builder.toString();
    }

    public static String appendListAndChar(StringBuilder builder, List value, char c) {
        builder.append(value);
        builder.append(c);
        return builder.toString();
    }

    public static String appendItemAndChar(StringBuilder builder, EntityId.PostId value, char c) {
        builder.append(value);
        builder.append(c);
        return builder.toString();
    }

    /**
     * The text registered under key is whatever the builder already held plus type and value; the
     * old builder keeps that content, and a new empty one is returned.
     */
    public static StringBuilder registerAlgorithmAndReset(StringBuilder builder, String type, String value, ConfigurableProvider provider, String key) {
        builder.append(type);
        builder.append(value);
        provider.addAlgorithm(key, builder.toString());
        return new StringBuilder();
    }

   public static void appendFourStrings(
      StringBuilder builder, String first, String second, String third, String fourth
   ) {
      builder.append(first);
      builder.append(second);
      builder.append(third);
      builder.append(fourth);
   }

   /**
    * Modes 1 and 3 give curly braces, and modes 2 and 4 give square brackets.
    */
   public static char openingBrace(int mode) {
      switch (mode) {
         case 1:
         case 3:
            return '{';
         case 2:
         case 4:
            return '[';
         default:
            // throw null raises a NullPointerException for any other mode.
            throw null;
      }
   }

   public static char closingBrace(int mode) {
      switch (mode) {
         case 1:
         case 3:
            return '}';
         case 2:
         case 4:
            return ']';
         default:
            throw null;
      }
   }

   public static final boolean isFourOrSix(int value) {
      return value == 6 || value == 4;
   }

   public static int computeWithProvider(
      int index, int op, int iter, math.IntCombiner provider, int a, int b
   ) {
      // With index 1, op 2 and iter 3, this returns combine(6, a) + b.
      return provider.combine(index + op + iter, a) + b;
   }

   /**
    * Returns normally only for null, and any other value raises ClassCastException.
    */
   public static void checkNotCastable(Object value) {
      if (value != null) {
         throw new ClassCastException();
      }
   }

   public static String burnUnsoldName(int mode) {
      switch (mode) {
         case 1:
            return "BurnUnsold";
         default:
            // Unlike burnModeName, an unknown mode throws NullPointerException here instead of
            // returning "null".
            throw null;
      }
   }

   public static String throttleReasonName(int reason) {
      switch (reason) {
         case 1:
            return "Network";
         case 2:
            return "Unknown";
         case 3:
            return "LocalThrottling";
         default:
            // Unknown reasons return the string "null", not a null reference.
            return "null";
      }
   }

   public static String flexibilityName(int reason) {
      switch (reason) {
         case 1:
            return "INFLEXIBLE";
         case 2:
            return "FLEXIBLE_UPPER_BOUND";
         case 3:
            return "FLEXIBLE_LOWER_BOUND";
         default:
            return "null";
      }
   }

   public static String feedContextName(int context) {
      switch (context) {
         case 1:
            return "ProfilePosts";
         case 2:
            return "ProfileFeatured";
         case 3:
            return "Discover";
         case 4:
            return "Notification";
         default:
            return "null";
      }
   }

   public static String resultCodeName(int code) {
      switch (code) {
         case 1:
            return "OK";
         case 2:
            return "BAD_CONFIG";
         default:
            return "null";
      }
   }

   public static String burnModeName(int mode) {
      switch (mode) {
         case 1:
            return "BurnUnsold";
         default:
            return "null";
      }
   }

   public static String feedModeName(int mode) {
      switch (mode) {
         case 1:
            return "Append";
         case 2:
            return "Refresh";
         default:
            return "null";
      }
   }

   /**
    * Reverses feedContextName with an exact, case-sensitive match, so
    * feedContextValueOf(feedContextName(3)) is 3; a null name throws NullPointerException with
    * "Name is null".
    */
   public static int feedContextValueOf(String value) {
      Objects.requireNonNull(value, "Name is null");
      if (value.equals("ProfilePosts")) {
         return 1;
      } else if (value.equals("ProfileFeatured")) {
         return 2;
      } else if (value.equals("Discover")) {
         return 3;
      } else if (value.equals("Notification")) {
         return 4;
      } else {
         throw new IllegalArgumentException(
            "No enum constant com.welnenia.ui.navigation.LanvaVikItemContext." + value
         );
      }
   }

   /**
    * Only "BurnUnsold" is accepted and maps to 1, matching burnModeName(1); any other name throws
    * IllegalArgumentException.
    */
   public static int deleteModeValueOf(String value) {
      Objects.requireNonNull(value, "Name is null");
      if (value.equals("BurnUnsold")) {
         return 1;
      } else {
         throw new IllegalArgumentException(
            "No enum constant com.welnenia.ui.nftFeed.NftDeleteMode." + value
         );
      }
   }
}
