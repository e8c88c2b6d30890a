/*
 * Static helpers for string building, algorithm registration, composer-remembered holders and
 * config lookups, plus number-to-name tables. The class is also a stateless Transform whose shared
 * INSTANCE casts its input to a product. Every config helper reads from the holder's base config
 * rather than from the holder itself. The name tables differ in how they treat unknown codes: some
 * return the text "null" and others throw.
 */
package app.core;

import android.os.Parcel;

import com.google.android.gms.measurement.internal.zzfu;

import java.util.Set;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

/**
 * Helper functions.
 */
public final class DescriptorHelper
		implements functions.Transform
{
	/**
	 * A single shared instance; the class keeps no fields, so one instance can serve every caller.
	 */
	public static final DescriptorHelper INSTANCE = new DescriptorHelper();

	/**
	 * initialCapacity only presizes the builder. The builder itself is returned so callers can
	 * keep appending to it.
	 */
	public static StringBuilder appendFive(int initialCapacity, String start, String a, String b, String c)
	{
		StringBuilder sb = new StringBuilder(initialCapacity);
		sb.append(start);
		sb.append(a);
		sb.append(b);
		sb.append(c);
		return sb;
	}

	/**
	 * Registers algoName under key first, then hands back a fresh builder holding only algoValue.
	 */
	public static StringBuilder addAlgorithmBuilder(ConfigurableProvider provider, String key, String algoName, String algoValue)
	{
		provider.addAlgorithm(key, algoName);
		return new StringBuilder().append(algoValue);
	}

	/**
	 * The same holder object passed to rememberValue is returned, so the caller and the composer
	 * share one instance.
	 */
	public static state.ValueHolder createAndInit(compose.ComposerState $composer)
	{
		state.ValueHolder value = new state.ValueHolder();
		$composer.rememberValue(value);
		return value;
	}

	public static void logWarning(zzfu logger, String message)
	{
		logger.zzau().zze().zza(message);
	}

	/**
	 * The listener goes onto the base config, not onto the holder.
	 */
	public static void addListener(ConfigHolder holder, Config.OptionListener listener)
	{
		holder.getBaseConfig().addOptionListener(listener);
	}

	public static Set getKeys(ConfigHolder holder)
	{
		return holder.getBaseConfig().listOptions();
	}

	public static Object getOptionValue(ConfigHolder holder, Config.Option option)
	{
		return holder.getBaseConfig().retrieveOption(option);
	}

	/**
	 * Only reads: it returns the base config's value for option, or valueIfMissing when the option
	 * is absent, and stores nothing.
	 */
	public static Object setOptionValue(ConfigHolder holder, Config.Option option, Object valueIfMissing)
	{
		return holder.getBaseConfig().retrieveOptionOrDefault(option, valueIfMissing);
	}

	/**
	 * Returns true only for 18 to 25 and 44 to 48, and false for 1 to 17 and 26 to 43. Any other
	 * value reaches throw null, which throws NullPointerException.
	 */
	public static boolean isRequiredFeature(int feature)
	{
		if (feature == 1) return false;
		if (feature == 2) return false;
		if (feature == 3) return false;
		if (feature == 4) return false;
		if (feature == 5) return false;
		if (feature == 6) return false;
		if (feature == 7) return false;
		if (feature == 8) return false;
		if (feature == 9) return false;
		if (feature == 10) return false;
		if (feature == 11) return false;
		if (feature == 12) return false;
		if (feature == 13) return false;
		if (feature == 14) return false;
		if (feature == 15) return false;
		if (feature == 16) return false;
		if (feature == 17) return false;
		if (feature == 18) return true;
		if (feature == 19) return true;
		if (feature == 20) return true;
		if (feature == 21) return true;
		if (feature == 22) return true;
		if (feature == 23) return true;
		if (feature == 24) return true;
		if (feature == 25) return true;
		if (feature == 26) return false;
		if (feature == 27) return false;
		if (feature == 28) return false;
		if (feature == 29) return false;
		if (feature == 30) return false;
		if (feature == 31) return false;
		if (feature == 32) return false;
		if (feature == 33) return false;
		if (feature == 34) return false;
		if (feature == 35) return false;
		if (feature == 36) return false;
		if (feature == 37) return false;
		if (feature == 38) return false;
		if (feature == 39) return false;
		if (feature == 40) return false;
		if (feature == 41) return false;
		if (feature == 42) return false;
		if (feature == 43) return false;
		if (feature == 44) return true;
		if (feature == 45) return true;
		if (feature == 46) return true;
		if (feature == 47) return true;
		if (feature == 48) return true;

		throw null;
	}

	/**
	 * Long arithmetic wraps on overflow. For example, (3, 4, 5, 6) gives 3*4+5+6 = 23.
	 */
	public static long computeLong(long multiplier, long m, long offset, long v)
	{
		return (multiplier * m) + offset + v;
	}

	/**
	 * Uses the same names as getSessionStateName, but codes outside 1 to 8 throw
	 * NullPointerException instead of returning "null".
	 */
	public static String getCaptureStateName(int state)
	{
		switch (state)
		{
			case 1: return "INITIALIZED";
			case 2: return "PENDING_OPEN";
			case 3: return "OPENING";
			case 4: return "OPENED";
			case 5: return "CLOSING";
			case 6: return "REOPENING";
			case 7: return "RELEASING";

			case 8: return "RELEASED";

			default:
			throw null;
		}
	}

	public static String getSessionStateName(int state)
	{
		if (state == 1) return "INITIALIZED";
		if (state == 2) return "PENDING_OPEN";
		if (state == 3) return "OPENING";
		if (state == 4) return "OPENED";
		if (state == 5) return "CLOSING";
		if (state == 6) return "REOPENING";
		if (state == 7) return "RELEASING";
		if (state == 8) return "RELEASED";
		return "null";
	}

	/**
	 * 1 maps to SUPERTYPE and 2 to COMMON; anything else gives the text "null".
	 */
	public static String getTypeName(int type)        { return type == 1 ? "SUPERTYPE" : (type == 2 ? "COMMON" : "null"); }

	/**
	 * Returns its argument unchanged after the cast. A non-product input throws
	 * ClassCastException.
	 */
	@Override
	public Object apply(Object o) {
		catalog.Product inAppProduct = (catalog.Product) o;
		int v = catalog.Catalog.count;
		return inAppProduct;
	}
}
