/*
 * Converts between Android view visibility and a 1-based state code (1 removed, 2 visible, 3 gone,
 * 4 invisible) and applies a state to a view. The mapping into codes is done by mapVisibility and
 * getVisibilityState, and applyVisibility acts on them. The class also holds small stateless
 * helpers: reading a stored content length, algorithm registration, hashing and index arithmetic,
 * and tables between codes and names.
 */
package app.core;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

/**
 * Helpers for view visibility states plus assorted small utilities.
 */
public final class VisibilityUtils {

	/**
	 * State 0 throws NullPointerException. States from 1 to 4 use index = state - 1, and any other
	 * value returns without changing the view.
	 */
	public static final void applyVisibility(int state, View view) {
		if (state == 0) {
			throw null;
		}
		int index = state - 1;
		if (index == 0) {
			ViewGroup parentGroup = (ViewGroup) view.getParent();
			// A view with no parent is already removed, so there is nothing to do.
			if (parentGroup == null) {
				return;
			}
			if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
				Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + parentGroup);
			}
			parentGroup.removeView(view);
			return;
		}
		if (index == 1) {
			if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
				Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
			}
			view.setVisibility(0);
			return;
		}
		if (index == 2) {
			if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
				Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
			}
			view.setVisibility(8);
			return;
		}
		if (index != 3) {
			return;
		}
		if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
			Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
		}
		view.setVisibility(4);
	}

	/**
	 * Maps View.VISIBLE (0) to 2, INVISIBLE (4) to 4 and GONE (8) to 3. Any other value throws
	 * IllegalArgumentException.
	 */
	public static int mapVisibility(int visibility) {
		if (visibility != 0) {
			if (visibility != 4) {
				if (visibility == 8) {
					return 3;
				}
				throw new IllegalArgumentException("Unknown visibility " + visibility);
			}
			return 4;
		}
		return 2;
	}

	public static int getVisibilityState(View view) {
		// A view that is visible but fully transparent counts as invisible (4), whatever its
		// visibility flag says.
		if (view.getAlpha() == 0.0f && view.getVisibility() == 0) {
			return 4;
		}
		return mapVisibility(view.getVisibility());
	}

	public static long getContentLength(com.google.android.exoplayer2.upstream.cache.ContentMetadata dataSource) {
		// Only DefaultContentMetadata is handled; any other ContentMetadata type throws ClassCastException.
		byte[] longBytes = ((com.google.android.exoplayer2.upstream.cache.DefaultContentMetadata) dataSource).get("exo_len", (byte[]) null);
		if (longBytes != null) {
			// ByteBuffer reads big-endian, so the first 8 stored bytes form the length. Fewer than
			// 8 bytes throws BufferUnderflowException.
			return ByteBuffer.wrap(longBytes).getLong();
		}
		// -1 means no length is stored.
		return -1L;
	}

	public static String appendSize(java.util.Collection<?> set, StringBuilder sb) {
		sb.append(set.size());
		return sb.toString();
	}

	public static String concatWithLong(String prefix, long value) {
		return prefix + value;
	}

	/**
	 * Copying first means later changes to the argument do not show through the returned view.
	 */
	public static Map unmodifiableCopy(HashMap copy) {
		return Collections.unmodifiableMap(new HashMap<>(copy));
	}

	/**
	 * Opens two replace groups on $composer, keyed by heightDp and weightDp, then loads the
	 * painter for resource ageDp through $composer2.
	 */
	public static androidx.compose.ui.graphics.painter.Painter createDeferredRequest(androidx.compose.runtime.Composer $composer, int heightDp, int weightDp, int ageDp, androidx.compose.runtime.Composer $composer2) {
		$composer.startReplaceGroup(heightDp);
		$composer.startReplaceGroup(weightDp);
		return androidx.compose.ui.res.PainterResources_androidKt.painterResource(ageDp, $composer2, 0);
	}

	/**
	 * The roles are the reverse of AppUtils.appendAndRegister: suiteName is the key and the
	 * builder's accumulated text is the value.
	 */
	public static void registerAlgorithm(StringBuilder sb, String algoName, String version, ConfigurableProvider provider, String suiteName) {
		sb.append(algoName);
		sb.append(version);
		provider.addAlgorithm(suiteName, sb.toString());
	}

	/**
	 * The first index argument is the sum of the three ints; for example, (1, 2, 3) passes 6 along
	 * with index0, and index1 is added to the result.
	 */
	public static int computeIndex(int initialCapacity, int loadFactor, int multiplier, indexing.Indexer siblings, int index0, int index1) {
		int siblingsIndex = siblings.index((initialCapacity + loadFactor) + multiplier, index0);
		return index1 + siblingsIndex;
	}

	/**
	 * Long.hashCode folds the two 32-bit halves together. For example, l = 5 with prime 31 and
	 * multiplier 17 gives (31 + 5) * 17 = 612.
	 */
	public static int hashLong(long l, int prime, int multiplier) {
		return (prime + Long.hashCode(l)) * multiplier;
	}

	/**
	 * Codes other than 1 and 2 throw NullPointerException, whereas getNftTypeName returns "null"
	 * for them.
	 */
	public static String getNftActionName(int actionType) {
		if (actionType == 1) return "EnableNFT";
		if (actionType == 2) return "BurnNFT";
		throw null;
	}

	public static String getViewVisibilityName(int visibility) {
		if (visibility == 1) return "REMOVED";
		if (visibility == 2) return "VISIBLE";
		if (visibility == 3) return "GONE";
		if (visibility == 4) return "INVISIBLE";
		return "null";
	}

	public static String getNftTypeName(int type) {
		if (type == 1) return "EnableNFT";
		if (type == 2) return "BurnNFT";
		return "null";
	}

	public static String getSizeModeName(int mode) {
		if (mode == 1) return "FIXED";
		if (mode == 2) return "WRAP_CONTENT";
		if (mode == 3) return "MATCH_CONSTRAINT";
		if (mode == 4) return "MATCH_PARENT";
		return "null";
	}

	/**
	 * The inverse of getNftTypeName. A null name fails with "Name is null", and an unknown name
	 * throws IllegalArgumentException.
	 */
	public static int parseBlankHackType(String name) {
		Objects.requireNonNull(name, "Name is null");
		if (name.equals("EnableNFT")) return 1;
		if (name.equals("BurnNFT")) return 2;
		throw new IllegalArgumentException(
				"No enum constant com.welnenia.ui.navigation.Screen.BlankHack.Type."
						.concat(name));
	}


}
