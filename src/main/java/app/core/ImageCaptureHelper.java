/*
 * Handles an image-reader event by acquiring the latest image and closing it at once. It also
 * holds small stateless helpers for builder chains, map entries, algorithm registration, an
 * autofocus trigger decision, hash steps and code-to-name tables. The name tables return the text
 * "null" for codes they do not know.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.gms.measurement.internal.zzfu;

import java.util.ArrayList;
import java.util.HashMap;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

/**
 * Image reader listener used by image capture, plus assorted Parcel
 * and StringBuilder-chain helpers.
 */
public final class ImageCaptureHelper
		implements ImageReaderSource.Listener
{
	/**
	 * One shared listener instance; the class has no fields.
	 */
	public static final ImageCaptureHelper INSTANCE = new ImageCaptureHelper();

	/**
	 * The builder keeps the appended text, and the result is its entire contents, including
	 * anything appended earlier.
	 */
	public static String appendStringChar(StringBuilder sb, String text, char marker)
	{
		sb.append(text);
		sb.append(marker);
		return sb.toString();
	}

	public static String appendBoolChar(StringBuilder sb, boolean flag, char marker)
	{
		sb.append(flag);
		sb.append(marker);
		return sb.toString();
	}

	public static StringBuilder buildString(String head, model.Entity item, String tail)
	{
		return new StringBuilder().append(head).append(item).append(tail);
	}

	/**
	 * The entry is stored under the Integer key, and an existing entry for that key is replaced.
	 */
	public static void putNewEntry(int numericValue, int maybeNull,
			identifiers.StateSource bnSource, HashMap map, Integer key)
	{
		map.put(key, new entries.IdentifierEntry(numericValue, maybeNull, bnSource));
	}

	public static void logInfoMessage(zzfu audit, String msg)
	{
		audit.zzau().zzk().zza(msg);
	}

	/**
	 * Unlike the AppUtils variant, nothing is returned. The builder still holds the appended text
	 * after registration.
	 */
	public static void addAlgorithmWith(StringBuilder sb, identifiers.StateSource algoName,
			ConfigurableProvider provider, String aliases)
	{
		sb.append(algoName);
		provider.addAlgorithm(sb.toString(), aliases);
	}

	// ── ImageCapture internals ──────────────────────────────────────

	/** Acquires the latest image and closes it right away, logging it
	 *  as discarded. */
	@Override
	public void discardImage(ImageReaderSource imageProxy)
	{
		androidx.camera.core.h_2.e_2 missingFinalMethod = androidx.camera.core.h_2.C;
		// try-with-resources closes the acquired image right after the debug log. A null image
		// skips the close.
		try (androidx.camera.core.l_2 proxy = imageProxy.acquireLatestImage())
		{
			Log.d("ImageCapture",
					"Discarding ImageProxy which was inadvertently acquired: " + proxy);
		}
		catch (IllegalStateException e)
		{
			Log.e("ImageCapture", "Failed to acquire latest image.", e);
		}
	}

	/**
	 * focusMode 0 throws NullPointerException. Mode 1 returns false only when triggerCanceled and
	 * isContinuousVideo are both true. Modes 2 and 5 always return true. Any other mode returns
	 * true only when neither isContinuousVideo nor isDisabled is set; for example, mode 3 in
	 * continuous video gives false.
	 */
	public static final boolean shouldTriggerAf(int focusMode, boolean triggerCanceled, boolean isContinuousVideo, boolean isDisabled)
	{
		if (focusMode == 0)
			throw null;
		int index = focusMode - 1;
		if (index != 0)
		{
			if (index != 1 && index != 4)
				return !isContinuousVideo && !isDisabled;
			return true;
		}
		return !triggerCanceled || !isContinuousVideo;
	}

	/**
	 * floatToIntBits keeps 0.0f and -0.0f distinct and folds every NaN to one bit pattern. The int
	 * product wraps on overflow.
	 */
	public static int hashFloat(float f, int prime, int multiplier)
	{
		return (Float.floatToIntBits(f) + prime) * multiplier;
	}

	public static int hashString(String s, int prime, int multiplier)
	{
		return (s.hashCode() + prime) * multiplier;
	}

	public static String getAfStateName(int afState)
	{
		if (afState == 1) return "UNKNOWN";
		if (afState == 2) return "INACTIVE";
		if (afState == 3) return "SEARCHING";
		if (afState == 4) return "FLASH_REQUIRED";
		if (afState == 5) return "CONVERGED";
		if (afState == 6) return "LOCKED";
		return "null";
	}

	public static String getAeModeName(int aeMode)
	{
		if (aeMode == 1) return "NORMAL";
		if (aeMode == 2) return "ALWAYS";
		if (aeMode == 3) return "NEVER";
		if (aeMode == 4) return "NOT_NEGATIVE";
		if (aeMode == 5) return "EXCEEDS_PAD";
		return "null";
	}

	public static String getTimeBaseName(int timeBase)
	{
		if (timeBase == 1) return "UTC";
		if (timeBase == 2) return "WALL";
		if (timeBase == 3) return "STANDARD";
		return "null";
	}
}
