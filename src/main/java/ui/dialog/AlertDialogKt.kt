package ui.dialog

import app.core.k_2
import a1.s0_2
import app.ui.common.AppTextStyles
import app.ui.common.DialogDefaults
import app.ui.common.TypographySamples
import androidx.appcompat.widget.o_2
import androidx.compose.ui.platform.q0_2
import androidx.compose.ui.platform.x1_2
import c1.v6_2
import c3.j_2
import f1.d_2
import f1.g
import f1.g2_2
import r1.f_2
import app.resell.ui.Dividers
import t0.a1_2
import t0.c_2
import t0.d1
import t0.h1_2
import t0.r_2
import app.chat.ChatWidget
import w1.s_2

fun infoAlert(
    onDismissRequest: () -> Unit,
    title: String,
    message: String,
    composer: g,
    changed: Int
): Unit {
    val composer = composer.s(-1763776350)

    // changed holds three bits per argument: mask 14 for the first, 112 for the second, 896 for
    // the third. An empty slot is filled with 4 or 2 from composer.O.
    val dirtyInt = if ((changed and 14) == 0)
        (if (composer.O(onDismissRequest)) 4 else 2) or changed else changed
    val dirty = if ((changed and 112) == 0)
        dirtyInt or (if (composer.O(title)) 32 else 16) else dirtyInt
    // 146 = 2 | 16 | 128, meaning value 2 in all three slots. Mask 731 includes bit 0, so a call
    // with bit 0 set never skips.
    val dirty1 = if ((changed and 896) == 0)
        dirty or (if (composer.O(message)) 256 else 128) else dirty

    // Skip when no argument changed and the composer allows skipping.
    if ((dirty1 and 731) == 146 && composer.v()) {
        composer.C()
    } else {
        val content = o3.d_2.F(composer, -819895872, { rowScope: r_2, composer: g, changed: Int ->
            if ((changed and 81) == 16 && composer.v()) {
                composer.C()
            } else {
                val modifier = h1_2.h(f_2.a_2.c, 1.0f)
                // 3126 = 6 | 48 | 3072 sets the text, textStyle and modifier slots.
                // onDismissRequest's slot (14) shifted left 6 lands in onClick's slot (896).
                dialogButton("Okay", AppTextStyles.mediumAccent, onDismissRequest, modifier, composer, 3126 or (dirty1 shl 6 and 896))
            }
        }) as (r_2, g, Int) -> Unit

        // The first three parameters keep the same order, so their slots pass through unshifted.
        // 3072 fills content's slot (mask 7168).
        alertDialogFrame(
            onDismissRequest,
            title,
            message,
            content,
            composer,
            3072 or (dirty1 and 14) or (dirty1 and 112) or (dirty1 and 896)
        )
    }

    // Re-invokes with the same arguments. changed or 1 sets bit 0, which the skip test rejects, so
    // this pass always runs the body.
    composer.z()?.a { composerUnsafe: g, _: Int ->
        infoAlert(
            onDismissRequest,
            title,
            message,
            composerUnsafe,
            changed or 1
        )
    }
}

/**
 * Creates an Alert dialog for confirm actions.
 */
fun confirmAlert(
    positiveText: String,
    onPositiveClick: () -> Unit,
    onDismissRequest: () -> Unit,
    title: String,
    message: String,
    composer: g,
    changed: Int
): Unit {
    val composer = composer.s(-1763777302)

    val dirtyInt = if ((changed and 14) == 0)
        (if (composer.O(positiveText)) 4 else 2) or changed else changed
    val dirty = if ((changed and 112) == 0)
        dirtyInt or (if (composer.O(onPositiveClick)) 32 else 16) else dirtyInt
    val dirty1 = if ((changed and 896) == 0)
        dirty or (if (composer.O(onDismissRequest)) 256 else 128) else dirty
    val dirty2 = if ((changed and 7168) == 0)
        dirty1 or (if (composer.O(title)) 2048 else 1024) else dirty1
    // Five slots: 14, 112, 896, 7168 and 57344. 9362 = 2|16|128|1024|8192, meaning value 2 in each
    // slot. Bit 0 is in mask 46811, so a call with it set never skips.
    val changed1 = if ((changed and 57344) == 0)
        dirty2 or (if (composer.O(message)) 16384 else 8192) else dirty2

    // Skip when no argument changed and the composer allows skipping.
    if ((changed1 and 46811) == 9362 && composer.v()) {
        composer.C()
    } else {
        val content = o3.d_2.F(composer, -819894945, { rowScope: r_2, composer: g, changed: Int ->
            if ((changed and 81) == 16 && composer.v()) {
                composer.C()
            } else {
                val modifier = f_2.a_2.c
                val rowModifier = s0_2.o0(modifier)
                composer.e(-1989997165)
                val measurePolicy = a1_2.a(c_2.b, r1.a_2.a_3.k, composer)
                composer.e(1376089394)
                val density = composer.l(q0_2.e_4) as c3.b_2
                val layoutDirection = composer.l(q0_2.j_3) as j_2
                val viewConfiguration = composer.l(q0_2.n_4) as x1_2
                val constructor = k2.a_2.a_3.b_4
                val materializer = i2.n_2.b(rowModifier)
                if (composer.y() !is d_2) {
                    o_2.G()
                    throw NullPointerException()
                }
                composer.u()
                if (composer.n()) {
                    composer.m(constructor)
                } else {
                    composer.G()
                }
                composer.x()
                g2_2.b(composer, measurePolicy, k2.a_2.a_3.e_4)
                g2_2.b(composer, density, k2.a_2.a_3.d_4)
                g2_2.b(composer, layoutDirection, k2.a_2.a_3.f)
                val update = k_2.d(composer, viewConfiguration, k2.a_2.a_3.g_3, composer)
                materializer(update, composer, 0)
                composer.e(2058660585)
                composer.e(-326682362)
                // onDismissRequest's slot already sits at 896, which is dialogButton's onClick
                // position. 54 = 6 | 48 sets text and textStyle.
                dialogButton("Cancel", AppTextStyles.mediumHighlight, onDismissRequest, d1.a.a(modifier, 1.0f, true), composer, (changed1 and 896) or 54)
                ChatWidget.Separator(composer, 0)
                // positiveText keeps slot 14 as text. onPositiveClick's slot (112) shifted left 3
                // becomes 896 for onClick.
                dialogButton(positiveText, AppTextStyles.mediumAccent, onPositiveClick, d1.a.a(modifier, 1.0f, true), composer, (changed1 and 14) or 48 or (changed1 shl 3 and 896))
                a0.m_2.k(composer)
            }
        }) as (r_2, g, Int) -> Unit

        // Shifting right by 6 moves onDismissRequest (896→14), title (7168→112) and message
        // (57344→896) into this call's first three slots. 3072 fills content's slot.
        alertDialogFrame(
            onDismissRequest,
            title,
            message,
            content,
            composer,
            3072 or (changed1 shr 6 and 14) or (changed1 shr 6 and 112) or (changed1 shr 6 and 896)
        )
    }

    composer.z()?.a { composerUnsafe: g, _: Int ->
        confirmAlert(
            positiveText,
            onPositiveClick,
            onDismissRequest,
            title,
            message,
            composerUnsafe,
            changed or 1
        )
    }
}

fun alertDialogFrame(
    onDismissRequest: () -> Unit,
    title: String,
    message: String,
    content: (r_2, g, Int) -> Unit,
    composer: g,
    changed: Int
): Unit {
    val composer = composer.s(-844664791)

    val dirtyInt = if ((changed and 14) == 0)
        (if (composer.O(onDismissRequest)) 4 else 2) or changed else changed
    val dirty = if ((changed and 112) == 0)
        dirtyInt or (if (composer.O(title)) 32 else 16) else dirtyInt
    val dirty1 = if ((changed and 896) == 0)
        dirty or (if (composer.O(message)) 256 else 128) else dirty
    // Four slots; the skip value 1170 = 2|16|128|1024.
    val changed1 = if ((changed and 7168) == 0)
        dirty1 or (if (composer.O(content)) 2048 else 1024) else dirty1

    // Skip when no argument changed and the composer allows skipping.
    if ((changed1 and 5851) == 1170 && composer.v()) {
        composer.C()
    } else {
        val content2 = o3.d_2.F(composer, -819892310, { composer: g, changed: Int ->
            if ((changed and 11) == 2 && composer.v()) {
                composer.C()
            } else {
                val alignment = r1.a_2.a_3.o
                val modifier = f_2.a_2.c
                val frameModifier = a9.b_2.x(o3.d_2.D(modifier, DialogDefaults.container), s_2.g_3)
                composer.e(-1113030915)
                val arrangement = c_2.d
                val measurePolicy = t0.p_2.a(arrangement, alignment, composer)
                composer.e(1376089394)
                val density = composer.l(q0_2.e_4) as c3.b_2
                val layoutDirection = composer.l(q0_2.j_3) as j_2
                val viewConfiguration = composer.l(q0_2.n_4) as x1_2
                val constructor = k2.a_2.a_3.b_4
                val materializer = i2.n_2.b(frameModifier)
                if (composer.y() !is d_2) {
                    o_2.G()
                    throw NullPointerException()
                }
                composer.u()
                if (composer.n()) {
                    composer.m(constructor)
                } else {
                    composer.G()
                }
                composer.x()
                g2_2.b(composer, measurePolicy, k2.a_2.a_3.e_4)
                g2_2.b(composer, density, k2.a_2.a_3.d_4)
                g2_2.b(composer, layoutDirection, k2.a_2.a_3.f)
                val update = k_2.d(composer, viewConfiguration, k2.a_2.a_3.g_3, composer)
                materializer(update, composer, 0)
                composer.e(2058660585)
                composer.e(276693625)

                // Inner column holding the title and the message.
                val textModifier = o3.d_2.z0(modifier, 16, 0.0f, 2)
                composer.e(-1113030915)
                val textMeasurePolicy = t0.p_2.a(arrangement, alignment, composer)
                composer.e(1376089394)
                val density2 = composer.l(q0_2.e_4) as c3.b_2
                val layoutDirection2 = composer.l(q0_2.j_3) as j_2
                val viewConfiguration2 = composer.l(q0_2.n_4) as x1_2
                val materializer2 = i2.n_2.b(textModifier)
                if (composer.y() !is d_2) {
                    o_2.G()
                    throw NullPointerException()
                }
                composer.u()
                if (composer.n()) {
                    composer.m(constructor)
                } else {
                    composer.G()
                }
                val update2 = k_2.e(
                    composer,
                    composer,
                    textMeasurePolicy,
                    k2.a_2.a_3.e_4,
                    composer,
                    density2,
                    k2.a_2.a_3.d_4,
                    composer,
                    layoutDirection2,
                    k2.a_2.a_3.f,
                    composer,
                    viewConfiguration2,
                    k2.a_2.a_3.g_3,
                    composer
                )
                materializer2(update2, composer, 0)
                composer.e(2058660585)
                composer.e(276693625)
                TypographySamples.Subtitle(composer, 0)
                // title's slot (112) shifted right 3 becomes 14, the first slot of this call.
                v6_2.c(
                    title,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    AppTextStyles.smallAccentNormal,
                    composer,
                    changed1 shr 3 and 14,
                    196608,
                    32766
                )
                TypographySamples.Headline(composer, 0)
                // Shifting by 6 moves message's slot (896) to 14 and content's slot (7168) to 112.
                // Both are used below.
                val messageDirty = changed1 shr 6
                v6_2.c(
                    message,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    AppTextStyles.smallFaded,
                    composer,
                    messageDirty and 14,
                    196608,
                    32766
                )
                TypographySamples.Headline(composer, 0)
                // These five calls mirror, in reverse, the four e(...) calls and the u() made for
                // the inner column. The set after Dividers does the same for the outer one, so the
                // counts must stay equal.
                composer.L()
                composer.L()
                composer.M()
                composer.L()
                composer.L()
                Dividers.Horizontal(composer, 0)
                // 6 fills slot 0 for the scope argument. content's own slot arrives at 112 through
                // messageDirty.
                content(t0.s_2.a, composer, (messageDirty and 112) or 6)
                composer.L()
                composer.L()
                composer.M()
                composer.L()
                composer.L()
            }
        }) as (g, Int) -> Unit
        // onDismissRequest's slot passes through at 14. 384 fills the third slot, for content2.
        e3.b_2.a(onDismissRequest, null, content2, composer, (changed1 and 14) or 384, 2)
    }

    composer.z()?.a { composerUnsafe: g, _: Int ->
        alertDialogFrame(
            onDismissRequest,
            title,
            message,
            content,
            composerUnsafe,
            changed or 1
        )
    }
}

fun dialogButton(
    text: String,
    textStyle: q2.q_2,
    onClick: () -> Unit,
    modifier: f_2,
    composer: g,
    changed: Int
): Unit {
    val composer = composer.s(1310338740)

    val dirtyInt = if ((changed and 14) == 0)
        (if (composer.O(text)) 4 else 2) or changed else changed
    val dirty = if ((changed and 112) == 0)
        dirtyInt or (if (composer.O(textStyle)) 32 else 16) else dirtyInt
    val dirty1 = if ((changed and 896) == 0)
        dirty or (if (composer.O(onClick)) 256 else 128) else dirty
    val dirty2 = if ((changed and 7168) == 0)
        // Four slots; 1170 = 2|16|128|1024 is the all-2 skip value.
        dirty1 or (if (composer.O(modifier)) 2048 else 1024) else dirty1

    // Skip when no argument changed and the composer allows skipping.
    if ((dirty2 and 5851) == 1170 && composer.v()) {
        composer.C()
    } else {
        val alignment = r1.a_2.a_3.f
        val buttonModifier = q0.m_2.d(h1_2.k(modifier, 48, 0.0f, 2), false, null, onClick, 7)
        composer.e(-1990474327)
        val measurePolicy = t0.h_2.d(alignment, false, composer)
        composer.e(1376089394)
        val density = composer.l(q0_2.e_4) as c3.b_2
        val layoutDirection = composer.l(q0_2.j_3) as j_2
        val viewConfiguration = composer.l(q0_2.n_4) as x1_2
        val constructor = k2.a_2.a_3.b_4
        val materializer = i2.n_2.b(buttonModifier)
        if (composer.y() !is d_2) {
            o_2.G()
            throw NullPointerException()
        }
        composer.u()
        if (composer.n()) {
            composer.m(constructor)
        } else {
            composer.G()
        }
        composer.x()
        g2_2.b(composer, measurePolicy, k2.a_2.a_3.e_4)
        g2_2.b(composer, density, k2.a_2.a_3.d_4)
        g2_2.b(composer, layoutDirection, k2.a_2.a_3.f)
        val update = k_2.d(composer, viewConfiguration, k2.a_2.a_3.g_3, composer)
        materializer(update, composer, 0)
        composer.e(2058660585)
        composer.e(-1253629305)
        // text's slot passes through at 14, and 48 fills the modifier slot. textStyle's slot (112)
        // shifted left 12 lands at 458752 in the second flags word.
        v6_2.c(text, o3.d_2.x0(f_2.a_2.c, 16), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, textStyle, composer, (dirty2 and 14) or 48, dirty2 shl 12 and 458752, 32764)
        a0.m_2.k(composer)
    }

    composer.z()?.a { composerUnsafe: g, _: Int ->
        dialogButton(
            text,
            textStyle,
            onClick,
            modifier,
            composerUnsafe,
            changed or 1
        )
    }
}
