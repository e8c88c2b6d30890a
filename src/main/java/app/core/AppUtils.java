/*
 * Helpers that build strings, register provider algorithms, fill maps, forward log messages and
 * turn numeric codes to and from names. None keeps state between calls. The name tables count from
 * 1, and codes with no name return the text "null" rather than a null reference. parseCompaction
 * goes the other way, from a name to its number.
 */
package app.core;

import android.os.Parcel;

import com.google.android.gms.measurement.internal.zzfu;

import java.util.HashMap;
import java.util.Objects;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

/**
 * Small Java helpers.
 */
public final class AppUtils
{
	/**
	 * Java string concatenation prints the int in decimal, so ("id=", 42, ";") gives "id=42;".
	 */
	public static String joinWithInt(String start, int value, String end)
	{
		return start + value + end;
	}

	/**
	 * The builder keeps both appended strings, and the result holds everything it held before the
	 * call plus a then b.
	 */
	public static String appendPair(StringBuilder sb, String a, String b)
	{
		sb.append(a);
		sb.append(b);
		return sb.toString();
	}

	/**
	 * The source is appended through its toString. The builder's whole text becomes the algorithm
	 * key registered with key as its value. The returned builder is a new one seeded with
	 * algoName, not sb.
	 */
	public static StringBuilder appendAndRegister(
			StringBuilder sb, identifiers.StateSource source,
			ConfigurableProvider provider, String key, String algoName)
	{
		sb.append(source);
		provider.addAlgorithm(sb.toString(), key);
		return new StringBuilder().append(algoName);
	}

	/**
	 * The map is keyed by value, so a repeated value replaces the earlier entry.
	 */
	public static void putEntry(int key, String name, HashMap map, String value)
	{
		map.put(value, new entries.NamedEntry(key, name));
	}

	public static void logInfo(zzfu logger, String message)
	{
		logger.zzau().zzb().zza(message);
	}

	public static androidx.camera.core.r_2.a_2 retrieveOption(camera.CameraSettings config)
	{
		return config.retrieveOptionOrDefault(camera.CameraSettings.OPTION, null);
	}

	/**
	 * Only code 1 has a name.
	 */
	public static String errorName(int code)       { return code == 1 ? "ERROR" : "null"; }

	public static String stateName(int state)
	{
		if (state == 1) return "UNINITIALIZED";
		if (state == 2) return "INITIALIZED";
		if (state == 3) return "GET_SURFACE";
		if (state == 4) return "OPENING";
		if (state == 5) return "OPENED";
		if (state == 6) return "CLOSED";
		if (state == 7) return "RELEASING";
		if (state == 8) return "RELEASED";
		return "null";
	}

	/**
	 * Null input fails with "Name is null". Any name outside the four constants throws
	 * IllegalArgumentException with the name appended to the message.
	 */
	public static int parseCompaction(String name)
	{
		Objects.requireNonNull(name, "Name is null");
		if (name.equals("AUTO"))    return 1;
		if (name.equals("TEXT"))    return 2;
		if (name.equals("BYTE"))    return 3;
		if (name.equals("NUMERIC")) return 4;

		throw new IllegalArgumentException(
				"No enum constant com.google.zxing.pdf417.encoder.Compaction."
						.concat(name));
	}
}
