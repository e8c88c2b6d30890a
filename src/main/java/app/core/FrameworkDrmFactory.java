/*
 * Supplies ExoPlayer media DRM through the shared INSTANCE. acquireExoMediaDrm builds a
 * FrameworkMediaDrm for the given scheme UUID and falls back to a DummyExoMediaDrm when creation
 * fails with an Exception. The class also holds unrelated static helpers. These close or update
 * Composer chains, append exception text, register algorithm pairs, throw on zero null-flags,
 * return a single service provider, and map integer codes to names for chat arguments, focus
 * states, capture modes and sides.
 */
package app.core;

import android.media.UnsupportedSchemeException;
import android.os.Parcel;
import android.util.Log;

import androidx.compose.ui.platform.ViewConfiguration;

import checks.NullChecks;

import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.ServiceConfigurationError;
import java.util.UUID;

import layout.ModifierHolder;

import node.DensitySetter;
import node.DirectionSetter;
import node.HolderSetter;
import node.ViewConfigurationSetter;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import runtime.ChainNode;
import runtime.ChainResult;
import runtime.ChainStep;
import runtime.Composer;

import services.DefaultServiceProvider;
import services.ServiceProvider;

import unit.DensityInfo;
import unit.DirectionInfo;

public final class FrameworkDrmFactory implements ExoMediaDrm.Provider {
    public static final FrameworkDrmFactory INSTANCE = new FrameworkDrmFactory();

    /**
     * Ends, in order, two groups, one node and two more groups, then ends the scope and returns
     * its result. StringHelpers.closeStreams makes the same five closes but does not end the
     * scope.
     */
    public static ChainResult finishChain(Composer self) {
        self.endGroup();
        self.endGroup();
        self.endNode();
        self.endGroup();
        self.endGroup();
        return self.endScope();
    }

    /**
     * Applies source1 through key1 on target, then ends the update on target. The returned node
     * wraps target2, which need not be the same composer as target.
     */
    public static ChainNode createPipelineStage(Composer target, ViewConfiguration source1, ViewConfigurationSetter key1,
            Composer target2) {
        ChainStep.update(target, source1, key1);
        target.endUpdate();
        return new ChainNode<>(target2);
    }

    /**
     * All four ChainStep updates run between beginUpdate and endUpdate on target, in the order
     * modifier, density, direction, view configuration. Each update uses its own composer. The
     * result wraps target6.
     */
    public static ChainNode createFullPipeline(Composer target, Composer target2, ModifierHolder source1, HolderSetter key1,
            Composer target3, DensityInfo source2, DensitySetter key2, Composer target4, DirectionInfo source3,
            DirectionSetter key3, Composer target5, ViewConfiguration source4, ViewConfigurationSetter key4,
            Composer target6) {
        target.beginUpdate();
        ChainStep.update(target2, source1, key1);
        ChainStep.update(target3, source2, key2);
        ChainStep.update(target4, source3, key3);
        ChainStep.update(target5, source4, key4);
        target.endUpdate();
        return new ChainNode<>(target6);
    }

    public static String appendMessage(IOException e, StringBuilder builder) {
        // getMessage() may return null, and StringBuilder then appends the text "null".
        builder.append(e.getMessage());
        return builder.toString();
    }

    public static String appendDescription(Exception e, StringBuilder builder) {
        // toString() of an exception gives the class name, plus ": message" when a message is
        // present.
        builder.append(e.toString());
        return builder.toString();
    }

    /**
     * Registers the two pairs in argument order. The returned builder is empty and unrelated to
     * the registrations.
     */
    public static StringBuilder addAlgorithmPair(ConfigurableProvider provider, String key1, String value1, String key2,
            String value2) {
        provider.addAlgorithm(key1, value1);
        provider.addAlgorithm(key2, value2);
        return new StringBuilder();
    }

    // A zero flag means the named value was null.
    public static void requireNonZero(int value, String name) {
        // Unlike requireNonZeroParameter below, this builds its message with StringHelpers.concat
        // and throws without passing the stack trace to sanitizeStackTrace.
        if (value == 0) {
            throw new NullPointerException(StringHelpers.concat(name, " must not be null"));
        }
    }

    public static void requireNonZeroParameter(int value, String name) {
        // The message comes from NullChecks.parameterNullMessage, and the stack trace is passed to
        // sanitizeStackTrace before throwing.
        if (value == 0) {
            NullPointerException e = new NullPointerException(NullChecks.parameterNullMessage(name));
            NullChecks.sanitizeStackTrace(e, NullChecks.class.getName());
            throw e;
        }
    }

    /**
     * A scheme failure and any other Exception are both wrapped as UnsupportedDrmException in the
     * inner try. The outer catch logs the uuid and returns a DummyExoMediaDrm, so callers get a
     * usable object instead of an exception. Throwables that are not Exceptions still propagate.
     */
    @Override
    public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        try {
            try {
                return new FrameworkMediaDrm(uuid);
            } catch (UnsupportedSchemeException e) {
                throw new UnsupportedDrmException(e);
            } catch (Exception e2) {
                throw new UnsupportedDrmException(e2);
            }
        } catch (UnsupportedDrmException e3) {
            Log.e("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
            return new DummyExoMediaDrm();
        }
    }

    public static int sum(int first, int second, int third, int fourth) {
        // Plain int addition wraps on overflow; for example 1, 2, 3 and 4 give 10.
        return first + second + third + fourth;
    }

    /**
     * Yields an iterator over one DefaultServiceProvider. Anything thrown while building it is
     * rethrown as ServiceConfigurationError with the original message and cause.
     */
    public static Iterator serviceProviders() {
        try {
            return Arrays.asList(new ServiceProvider[]{new DefaultServiceProvider()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * 1 gives "chatId" and 2 gives "profileId". Other codes throw, whereas chatArgName returns the
     * string "null" for them.
     */
    public static String chatArgKeyName(int it) {
        switch (it) {
            case 1:
                return "chatId";
            case 2:
                return "profileId";
            default:
                throw null;
        }
    }

    public static String afStateName(int it) {
        // Codes 1 to 7 map to focus states, for example 4 to "PASSIVE_FOCUSED". Anything else
        // gives the string "null".
        return it == 1 ? "UNKNOWN" : (it == 2 ? "INACTIVE" : (it == 3 ? "SCANNING" : (it == 4 ? "PASSIVE_FOCUSED" : (it == 5 ? "PASSIVE_NOT_FOCUSED" : (it == 6 ? "LOCKED_FOCUSED" : (it == 7 ? "LOCKED_NOT_FOCUSED" : "null"))))));
    }

    public static String captureModeName(int it) {
        // Codes 1 to 5 map to capture modes, for example 3 to "RECORD". Other codes give "null".
        return it == 1 ? "ANALYSIS" : (it == 2 ? "PREVIEW" : (it == 3 ? "RECORD" : (it == 4 ? "MAXIMUM" : (it == 5 ? "NOT_SUPPORT" : "null"))));
    }

    public static String chatArgName(int it) {
        return it == 1 ? "chatId" : (it == 2 ? "profileId" : "null");
    }

    public static String sideName(int it) {
        return it == 1 ? "Left" : (it == 2 ? "Right" : "null");
    }

    /**
     * Reverses chatArgKeyName, for example "profileId" gives 2. A null name throws
     * NullPointerException, and any other name throws IllegalArgumentException.
     */
    public static int chatArgFromName(String nm) {
        Objects.requireNonNull(nm, "Name is null");
        if (nm.equals("chatId")) {
            return 1;
        }
        if (!nm.equals("profileId")) {
            throw new IllegalArgumentException("No enum constant com.welnenia.ui.navigation.ChatArg.Type.".concat(nm));
        }
        return 2;
    }
}
