/*
 * Holds prebuilt lambdas for the folder details screen, each made once by passing o3.d_2.G a
 * distinct number, false and a body that takes a composer and a changed bit set. Most bodies first
 * test changed, and on a match with composer.v() true they only call composer.C(). Two bodies run
 * a fixed chain of composer calls that ends in a loading indicator, the item bodies call a row or
 * loading item, and several bodies do nothing else.
 */
package app.folderdetails

import androidx.compose.ui.platform.q0_2
import app.ui.common.LoadingItem
import app.ui.fetch.LoadingIndicators
import app.ui.transactions.TransactionsItem
import com.welnenia.apiClient.models.FolderTransaction
import f1.g2_2

object ComposableSingletons {
  /**
   * Worked check: changed = 2 gives (2 and 0xb) xor 2 = 0, so composer.C() runs if composer.v()
   * holds; changed = 3 gives 1 and the else path runs. That path reads three values with
   * composer.l, calls m(constructor) or G() depending on composer.n(), and then writes the values
   * with g2_2.b.
   */
  @JvmField
  var topBarLambda: m1.b_2 = o3.d_2.G(-985538558, false, { composer: f1.g, changed: Int ->
    if ((changed and 0xb xor 2) == 0 && composer.v()) {
      composer.C()
    } else {
      composer.e(-1990474327)
      val modifier = r1.f_2.a_2.c
      val measurePolicy = t0.h_2.d(r1.a_2.a_3.b, false, composer)
      composer.e(1376089394)
      val density = composer.l(q0_2.e_4)
      val layoutDirection = composer.l(q0_2.j_3)
      val viewConfiguration = composer.l(q0_2.n_4)
      val constructor = k2.a_2.a_3.b_4
      val content = i2.n_2.b(modifier)
      // The current applier must be the expected one before a node is emitted
      if (composer.y() !is f1.d_2) {
        androidx.appcompat.widget.o_2.G()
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
      val skippableUpdate = a0.k_2.d(composer, viewConfiguration, k2.a_2.a_3.g_3, composer)
      content(skippableUpdate, composer, 0)
      composer.e(2058660585)
      composer.e(-1253629305)
      LoadingIndicators.LoadingIndicator(t0.k_2.a, 0L, composer, 6, 1)
      a0.m_2.k(composer)
    }
  }) as m1.b_2
  /**
   * The body only calls composer.C() when the check passes and does nothing otherwise;
   * emptyContentLambda and scaffoldLambda have the same shape.
   */
  @JvmField
  var emptyBarLambda: m1.b_2 = o3.d_2.G(-985538525, false, { composer: f1.g, changed: Int ->
    if ((changed and 0xb xor 2) == 0 && composer.v()) {
      composer.C()
    }
  }) as m1.b_2
  @JvmField
  var emptyContentLambda: m1.b_2 = o3.d_2.G(-985538515, false, { composer: f1.g, changed: Int ->
    if ((changed and 0xb xor 2) == 0 && composer.v()) {
      composer.C()
    }
  }) as m1.b_2
  /**
   * Takes a Void argument and has an empty body, so calling it does nothing.
   */
  @JvmField
  var placeholderItemLambda: m1.b_2 = o3.d_2.G(-985537759, false, { it: Void, composer: f1.g, changed: Int ->
  }) as m1.b_2
  /**
   * Uses the 0x51 mask: changed = 0x10 passes, while 0x11 gives 0x11 xor 0x10 = 1 and reaches
   * LoadingItem. The item argument is never read.
   */
  @JvmField
  var loadingItemLambda: m1.b_2 = o3.d_2.G(-985536750, false, { item: u0.d_2, composer: f1.g, changed: Int ->
    if ((changed and 0x51 xor 0x10) == 0 && composer.v()) {
      composer.C()
    } else {
      LoadingItem.Content(composer, 0)
    }
  }) as m1.b_2
  @JvmField
  var transactionItemLambda: m1.b_2 = o3.d_2.G(-985535359, false, { item: u0.d_2, composer: f1.g, changed: Int ->
    if ((changed and 0x51 xor 0x10) == 0 && composer.v()) {
      composer.C()
    } else {
      TransactionsItem.Content(composer, 0)
    }
  }) as m1.b_2
  /**
   * Has no changed check and always passes the transaction to FolderTransactionRow.Content with 8.
   */
  @JvmField
  var secondScreenLambda: m1.b_2 = o3.d_2.G(-985534742, false, { item: FolderTransaction, composer: f1.g, changed: Int ->
    FolderTransactionRow.Content(item, composer, 8)
  }) as m1.b_2
  /**
   * Same composer chain as topBarLambda; only the LoadingIndicator arguments at the end differ.
   */
  @JvmField
  var toolbarLambda: m1.b_2 = o3.d_2.G(-985550578, false, { composer: f1.g, changed: Int ->
    if ((changed and 0xb xor 2) == 0 && composer.v()) {
      composer.C()
    } else {
      composer.e(-1990474327)
      val modifier = r1.f_2.a_2.c
      val measurePolicy = t0.h_2.d(r1.a_2.a_3.b, false, composer)
      composer.e(1376089394)
      val density = composer.l(q0_2.e_4)
      val layoutDirection = composer.l(q0_2.j_3)
      val viewConfiguration = composer.l(q0_2.n_4)
      val constructor = k2.a_2.a_3.b_4
      val content = i2.n_2.b(modifier)
      // The current applier must be the expected one before a node is emitted
      if (composer.y() !is f1.d_2) {
        androidx.appcompat.widget.o_2.G()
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
      val skippableUpdate = a0.k_2.d(composer, viewConfiguration, k2.a_2.a_3.g_3, composer)
      content(skippableUpdate, composer, 0)
      composer.e(2058660585)
      composer.e(-1253629305)
      LoadingIndicators.LoadingIndicator(t0.k_2.a, w1.s_2.g_3, composer, 54, 0)
      a0.m_2.k(composer)
    }
  }) as m1.b_2
  @JvmField
  var scaffoldLambda: m1.b_2 = o3.d_2.G(-985550294, false, { composer: f1.g, changed: Int ->
    if ((changed and 0xb xor 2) == 0 && composer.v()) {
      composer.C()
    }
  }) as m1.b_2
}
