/*
 * Passes decoder lookups straight to MediaCodecUtil through one shared instance, and also holds
 * static helpers that share no state with it or with each other. The helpers build a zzah from one
 * int, null-check two arguments before creating a Lens2, build strings from floats, messages and
 * suffixes, read a boolean that must not be null, look up an executor option, and map JSON token
 * codes to names. Each helper works only on its arguments.
 */
package app.codec;

import android.os.Parcel;

import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.gms.internal.mlkit_vision_common.zzad;
import com.google.android.gms.internal.mlkit_vision_common.zzah;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import app.state2.StateLens;
import app.state2.StateSelector;

import lens.Lens2;

import runtime.Intrinsics;

/** A {@link MediaCodecSelector} implementation that uses {@link MediaCodecUtil}. */
public final class DefaultCodecSelector implements MediaCodecSelector {

  /**
   * Holds no fields, so this one instance can serve every caller.
   */
  public static final DefaultCodecSelector INSTANCE = new DefaultCodecSelector();

  @Override
  public List getDecoderInfos(
      String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder)
      throws MediaCodecUtil.DecoderQueryException {
    // The three flags go through unchanged, and a DecoderQueryException from the lookup reaches
    // the caller as is.
    return MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
  }

   /**
    * Each call feeds the value to its own new builder, so calls never share builder state.
    */
   public static zzah buildWithValue(int value) {
      zzad builder = new zzad();
      builder.zza(value);
      return builder.zzb();
   }

   public static Lens2 requireAndCreate(
      StateSelector x,
      String xName,
      StateLens y,
      String yName,
      StateSelector xy,
      StateLens txy
   ) {
      // Both x and y are checked, but only xy and txy go into the Lens2; xName and yName are the
      // names reported if a check fails.
      Intrinsics.checkNotNullParameter(x, xName);
      Intrinsics.checkNotNullParameter(y, yName);
      return new Lens2(xy, txy);
   }

   /**
    * Returns everything in the builder, not just the message; a null message is appended as the
    * text "null".
    */
   public static String appendMessage(Exception e, StringBuilder sb) {
      sb.append(e.getMessage());
      return sb.toString();
   }

   /**
    * The float uses Java's string conversion, so ("w=", 1.5f, "px") gives "w=1.5px".
    */
   public static String concatFloat(String str, float f, String str2) {
      return str + f + str2;
   }

    public static String appendFloatAndChar(StringBuilder builder, float value, char c) {
        builder.append(value);
        builder.append(c);
        return builder.toString();
    }

    /**
     * Returns nothing, so the caller reads the result from the builder.
     */
    public static void appendFormattedFloat(float amount, StringBuilder builder, String suffix) {
        builder.append((Object) formatting.AmountFormatter.format(amount));
        builder.append(suffix);
    }

    public static boolean getNonNull(settings.Settings.Reader bundle, int key, String argument) {
        Boolean value = bundle.getBoolean(key);
        // Fails, naming argument, if the settings hold no Boolean for the key; after that the
        // unboxing cannot hit null.
        Intrinsics.checkNotNullExpressionValue(value, argument);
        return value;
    }

   public static Executor getExecutorOn(config.ExecutorConfig callback, Executor executor) {
      // The executor and the option key are both handed to retrieveOption, and its result is
      // returned as is.
      return callback.retrieveOption(config.ExecutorConfig.OPTION_EXECUTOR, executor);
   }

   public static String jsonTokenName(int token) {
      // Codes 1 to 10 have names; any other code, 0 included, returns the four-letter string
      // "null", not a null reference.
      switch (token) {
         case 1:
            return "BEGIN_ARRAY";
         case 2:
            return "END_ARRAY";
         case 3:
            return "BEGIN_OBJECT";
         case 4:
            return "END_OBJECT";
         case 5:
            return "NAME";
         case 6:
            return "STRING";
         case 7:
            return "NUMBER";
         case 8:
            return "BOOLEAN";
         case 9:
            return "NULL";
         case 10:
            return "END_DOCUMENT";
         default:
            return "null";
      }
   }
}
