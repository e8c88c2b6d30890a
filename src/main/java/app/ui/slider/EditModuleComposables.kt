package app.ui.slider

import android.graphics.Bitmap
import androidx.compose.ui.platform.q0_2
import androidx.compose.ui.platform.x1_2
import app.createModule.preview.PotentialAsset
import app.crop.editor.EditableAsset
import app.crop.editor.MediaItem
import app.cropEditor.CropSource
import app.imageviewer.BitmapPreview
import app.imageviewer.CroppedAsset
import app.state2.UiPost
import com.welnenia.apiClient.models.Asset
import com.welnenia.apiClient.models.Crop
import f1.g2_2
import t0.a1_2
import t0.d1
import t0.h1_2

/**
 * Shows up to two assets side by side. An index past the end of the list leaves its cell empty.
 */
fun t0.j_2.EditModuleDuo(
    assets: List<MediaItem>,
    handlesCropping: CropSource,
    size: Long,
    composer: f1.g,
    changed: Int,
) {
    val group = composer.s(-313432316)
    PairRow(
        h1_2.g(r1.f_2.a_2.c),
        o3.d_2.F(group, -819895730, { index: Int, itemComposer: f1.g, itemChanged: Int ->
            var dirty = itemChanged
            // If the caller left the index slot (0xe) unset, the composer compares the index
            // itself and records 4 for changed or 2 for unchanged.
            if ((dirty and 0xe) == 0) {
                dirty = dirty or (if (itemComposer.i(index)) 4 else 2)
            }
            // Content is skipped only when no tracked input changed and the composer allows
            // skipping through v().
            if (((dirty and 0x5b) xor 0x12) == 0 && itemComposer.v()) {
                itemComposer.C()
            } else {
                val availableAsset = assets.getOrNull(index)
                // The halving uses integer division, so an odd width loses a pixel: 1001 gives
                // each cell 500.
                if (availableAsset != null) {
                    // each cell gets half of the module's width
                    EditableAsset(
                        this,
                        index,
                        availableAsset,
                        handlesCropping,
                        ne.e_2.f((size shr 32).toInt() / 2, c3.i_2.b(size)),
                        null,
                        null,
                        itemComposer,
                        ((dirty shl 3) and 0x70) or (changed and 0xe) or ((changed shl 3) and 0x1c00),
                        48,
                    )
                }
            }
        }) as (Int, f1.g, Int) -> Unit,
        group,
        54,
        0,
    )
    // Registers a restart that re-invokes this function with the same arguments and bit 1 set on
    // changed.
    group.z()?.a { scopeComposer: f1.g, _: Int ->
        EditModuleDuo(assets, handlesCropping, size, scopeComposer, changed or 1)
    }
}

/**
 * If assets is null, an entry is missing, or the entry has no thumb360 URL, CroppedAsset receives
 * null for that cell.
 */
fun AssetCropPreview(
    assets: List<Asset>?,
    crop: Crop?,
    modifier: r1.f_2,
    composer: f1.g,
    changed: Int,
) {
    val group = composer.s(596137669)
    PairRow(
        h1_2.h(modifier, 1.0f),
        o3.d_2.F(group, -819896063, { index: Int, itemComposer: f1.g, itemChanged: Int ->
            val dirty = if ((itemChanged and 0xe) == 0) {
                itemChanged or (if (itemComposer.i(index)) 4 else 2)
            } else {
                itemChanged
            }
            if (((dirty and 0x5b) xor 0x12) == 0 && itemComposer.v()) {
                itemComposer.C()
            } else {
                CroppedAsset(
                    assets?.getOrNull(index)?.formats?.thumb360?.downloadUrl,
                    crop,
                    r1.f_2.a_2.c,
                    itemComposer,
                    (changed and 0x70) or 0x180,
                )
            }
        }) as (Int, f1.g, Int) -> Unit,
        group,
        48,
        0,
    )
    group.z()?.a { scopeComposer: f1.g, _: Int ->
        AssetCropPreview(assets, crop, modifier, scopeComposer, changed or 1)
    }
}

/**
 * Each cell wraps its bitmap in a box. A missing bitmap still leaves the empty box in place.
 */
fun BitmapCropRow(
    bitmaps: List<Bitmap>,
    crop: Crop,
    modifier: r1.f_2,
    composer: f1.g,
    changed: Int,
) {
    val group = composer.s(-1640761612)
    PairRow(
        h1_2.h(modifier, 1.0f),
        o3.d_2.F(group, -819892612, { index: Int, itemComposer: f1.g, itemChanged: Int ->
            val dirty = if ((itemChanged and 0xe) == 0) {
                itemChanged or (if (itemComposer.i(index)) 4 else 2)
            } else {
                itemChanged
            }
            if (((dirty and 0x5b) xor 0x12) == 0 && itemComposer.v()) {
                itemComposer.C()
            } else {
                // The order of e, u, x and the node setters matches the cell body in PairRow.
                // Changing it changes the group structure seen by the composer.
                itemComposer.e(-1990474327)
                val boxModifier = r1.f_2.a_2.c
                val boxPolicy = t0.h_2.d(r1.a_2.a_3.b, false, itemComposer)
                itemComposer.e(1376089394)
                val density = itemComposer.l(q0_2.e_4) as c3.b_2
                val layoutDirection = itemComposer.l(q0_2.j_3) as c3.j_2
                val viewConfiguration = itemComposer.l(q0_2.n_4) as x1_2
                val nodeFactory = k2.a_2.a_3.b_4
                val boxMaterializer = i2.n_2.b(boxModifier)
                // Node creation requires y() to be an f1.d_2. Any other value aborts here with
                // NullPointerException.
                if (itemComposer.y() !is f1.d_2) {
                    androidx.appcompat.widget.o_2.G()
                    throw NullPointerException()
                }
                itemComposer.u()
                // n() decides between creating a node from the factory and reusing the existing
                // one through G().
                if (itemComposer.n()) {
                    itemComposer.m(nodeFactory)
                } else {
                    itemComposer.G()
                }
                itemComposer.x()
                // Policy, density and layout direction are set after x() and before the
                // materializer runs.
                g2_2.b(itemComposer, boxPolicy, k2.a_2.a_3.e_4)
                g2_2.b(itemComposer, density, k2.a_2.a_3.d_4)
                g2_2.b(itemComposer, layoutDirection, k2.a_2.a_3.f)
                val boxUpdater = a0.k_2.d(itemComposer, viewConfiguration, k2.a_2.a_3.g_3, itemComposer)
                (boxMaterializer as m1.b_2).invoke(boxUpdater, itemComposer, 0)
                itemComposer.e(2058660585)
                itemComposer.e(-1253629305)
                val bitmap = bitmaps.getOrNull(index)
                if (bitmap != null) {
                    BitmapPreview(bitmap, crop, itemComposer, (changed and 0x70) or 8)
                }
                a0.m_2.k(itemComposer)
            }
        }) as (Int, f1.g, Int) -> Unit,
        group,
        48,
        0,
    )
    group.z()?.a { scopeComposer: f1.g, _: Int ->
        BitmapCropRow(bitmaps, crop, modifier, scopeComposer, changed or 1)
    }
}

/**
 * If the module has no assets, each cell still calls assetModuleDefaults with a null asset and the
 * fallback lookup.
 */
fun PostAssetsPager(
    post: UiPost,
    fallbackAssets: Map<String, PotentialAsset>,
    composer: f1.g,
    changed: Int,
) {
    val group = composer.s(-1992230354)
    val assets = post.module.assets
    PairRow(
        h1_2.g(r1.f_2.a_2.c),
        o3.d_2.F(group, -819896162, { index: Int, itemComposer: f1.g, itemChanged: Int ->
            var dirty = itemChanged
            if ((dirty and 0xe) == 0) {
                dirty = dirty or (if (itemComposer.i(index)) 4 else 2)
            }
            if (((dirty and 0x5b) xor 0x12) == 0 && itemComposer.v()) {
                itemComposer.C()
            } else {
                val asset = assets?.getOrNull(index)
                assetModuleDefaults(
                    index,
                    asset,
                    findAsset(fallbackAssets, asset),
                    itemComposer,
                    (dirty and 0xe) or 0x240,
                    0,
                )
            }
        }) as (Int, f1.g, Int) -> Unit,
        group,
        54,
        0,
    )
    group.z()?.a { scopeComposer: f1.g, _: Int ->
        PostAssetsPager(post, fallbackAssets, scopeComposer, changed or 1)
    }
}

/**
 * Only indices 0 and 1 are rendered, so assets after the second are never shown.
 */
fun AssetItems(assets: List<PotentialAsset>, composer: f1.g, changed: Int) {
    val group = composer.s(2036731946)
    PairRow(
        h1_2.g(r1.f_2.a_2.c),
        o3.d_2.F(group, -819894806, { index: Int, itemComposer: f1.g, itemChanged: Int ->
            var dirty = itemChanged
            if ((dirty and 0xe) == 0) {
                dirty = dirty or (if (itemComposer.i(index)) 4 else 2)
            }
            if (((dirty and 0x5b) xor 0x12) == 0 && itemComposer.v()) {
                itemComposer.C()
            } else {
                val asset = assets.getOrNull(index)
                if (asset != null) {
                    assetPreview(index, asset, h1_2.g(r1.f_2.a_2.c), itemComposer, (dirty and 0xe) or 0x1c0)
                }
            }
        }) as (Int, f1.g, Int) -> Unit,
        group,
        54,
        0,
    )
    group.z()?.a { scopeComposer: f1.g, _: Int ->
        AssetItems(assets, scopeComposer, changed or 1)
    }
}

// Lays out two equally weighted cells in a row; content receives the cell index (0 or 1).
fun PairRow(
    modifier: r1.f_2,
    content: (Int, f1.g, Int) -> Unit,
    composer: f1.g,
    changed: Int,
    defaults: Int,
) {
    var dirty = changed
    val group = composer.s(-280507081)
    // Bit 1 of defaults marks the modifier as defaulted. It is replaced with r1.f_2.a_2.c only
    // when the body runs.
    val modifierDefaulted = defaults and 1
    var rowModifier: r1.f_2
    if (modifierDefaulted != 0) {
        // A defaulted modifier is marked with 6, so it is never compared.
        dirty = changed or 6
        rowModifier = modifier
    } else if ((changed and 0xe) == 0) {
        rowModifier = modifier
        dirty = (if (group.O(modifier)) 4 else 2) or changed
    } else {
        rowModifier = modifier
    }
    // Bit 2 of defaults plays the same role for content.
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (group.O(content)) 32 else 16)
    }
    if (((dirty and 0x5b) xor 0x12) == 0 && group.v()) {
        group.C()
    } else {
        if (modifierDefaulted != 0) {
            rowModifier = r1.f_2.a_2.c
        }
        val modifierChanged = dirty and 0xe
        group.e(-1989997165)
        val rowPolicy = a1_2.a(t0.c_2.b, r1.a_2.a_3.k, group)
        group.e(1376089394)
        val density = group.l(q0_2.e_4) as c3.b_2
        val layoutDirection = group.l(q0_2.j_3) as c3.j_2
        val viewConfiguration = group.l(q0_2.n_4) as x1_2
        val nodeFactory = k2.a_2.a_3.b_4
        val rowMaterializer = i2.n_2.b(rowModifier)
        // The shifted bits always fall outside 0x1c00, so rowChanged is 6 for every
        // modifierChanged. As a result, the skip check below never passes.
        val rowChanged = ((((modifierChanged shl 3) and 0x70) shl 9) and 0x1c00) or 6
        if (group.y() !is f1.d_2) {
            androidx.appcompat.widget.o_2.G()
            throw NullPointerException()
        }
        group.u()
        if (group.n()) {
            group.m(nodeFactory)
        } else {
            group.G()
        }
        group.x()
        g2_2.b(group, rowPolicy, k2.a_2.a_3.e_4)
        g2_2.b(group, density, k2.a_2.a_3.d_4)
        g2_2.b(group, layoutDirection, k2.a_2.a_3.f)
        val rowUpdater = a0.k_2.d(group, viewConfiguration, k2.a_2.a_3.g_3, group)
        (rowMaterializer as m1.b_2).invoke(rowUpdater, group, (rowChanged shr 3) and 0x70)
        group.e(2058660585)
        group.e(-326682362)
        if (((((rowChanged shr 9) and 0xe) and 0xb) xor 2) == 0 && group.v()) {
            group.C()
        } else {
            val rowScope = d1.a
            // modifierChanged is at most 0xe, so shifting right by 6 gives 0 and scopeChanged is
            // always 6. That means O is never called and this branch never skips.
            val scopeChanged = ((modifierChanged shr 6) and 0x70) or 6
            val scopeDirty = if ((scopeChanged and 0xe) == 0) {
                scopeChanged or (if (group.O(rowScope)) 4 else 2)
            } else {
                scopeChanged
            }
            if (((scopeDirty and 0x5b) xor 0x12) == 0 && group.v()) {
                group.C()
            } else {
                // Exactly two cells, indices 0 and 1. Each cell has weight 1.0f with fill set to
                // true, so they share the width equally.
                for (i in 0..1) {
                    val cellModifier = o3.d_2.E(rowScope.a(h1_2.g(r1.f_2.a_2.c), 1.0f, true))
                    group.e(-1990474327)
                    val cellPolicy = t0.h_2.d(r1.a_2.a_3.b, false, group)
                    group.e(1376089394)
                    val cellDensity = group.l(q0_2.e_4) as c3.b_2
                    val cellLayoutDirection = group.l(q0_2.j_3) as c3.j_2
                    val cellViewConfiguration = group.l(q0_2.n_4) as x1_2
                    val cellNodeFactory = k2.a_2.a_3.b_4
                    val cellMaterializer = i2.n_2.b(cellModifier)
                    if (group.y() !is f1.d_2) {
                        androidx.appcompat.widget.o_2.G()
                        throw NullPointerException()
                    }
                    group.u()
                    if (group.n()) {
                        group.m(cellNodeFactory)
                    } else {
                        group.G()
                    }
                    group.x()
                    g2_2.b(group, cellPolicy, k2.a_2.a_3.e_4)
                    g2_2.b(group, cellDensity, k2.a_2.a_3.d_4)
                    g2_2.b(group, cellLayoutDirection, k2.a_2.a_3.f)
                    val cellUpdater = a0.k_2.d(group, cellViewConfiguration, k2.a_2.a_3.g_3, group)
                    (cellMaterializer as m1.b_2).invoke(cellUpdater, group, 0)
                    group.e(2058660585)
                    group.e(-1253629305)
                    // Only content's change bits (0x70) are passed. The index slot stays 0, so
                    // each item lambda compares the index itself.
                    content.invoke(i, group, dirty and 0x70)
                    // These calls close, in reverse order, the groups and the node opened for this
                    // cell; M ends the node. Each must stay paired with its opening call.
                    group.L()
                    group.L()
                    group.M()
                    group.L()
                    group.L()
                }
            }
        }
        a0.m_2.k(group)
    }
    // The restart reuses rowModifier together with the original defaults, so a defaulted modifier
    // is substituted again.
    group.z()?.a { scopeComposer: f1.g, _: Int ->
        PairRow(rowModifier, content, scopeComposer, changed or 1, defaults)
    }
}
