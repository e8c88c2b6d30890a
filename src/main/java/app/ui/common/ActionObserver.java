/*
 * Observes LiveData in several wirings and picks its reaction from a kind fixed at construction.
 * The three Object fields hold different types for each kind and are cast back on every change.
 * Kind 0 pairs a new AppState with the timer's current DateTime, kinds 1 and 2 have a
 * CynoLorViewModel emit or recombine its state, and any other kind hands the view state to
 * PaymentSheetViewModel. If a field's type does not match its kind, the cast in onChanged throws.
 */
package app.ui.common;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.welnenia.ui.cynoLor.CynoLorViewModel;
import com.stripe.android.paymentsheet.PaymentSheetViewModel;
import com.stripe.android.paymentsheet.model.PaymentSheetViewState;

import app.state2.AppState;

import kotlin.Function;

import datetime.DateTime;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import runtime.Intrinsics;

public final class ActionObserver implements Observer {
   /**
    * Cases 0, 1 and 2 are handled explicitly, and every other value takes the payment branch; the
    * two shorter constructors fix 1 and 3.
    */
   public final int kind;
   public final Object dependency;
   public final Object source;
   public final androidx.lifecycle.g0_2 target;

   /**
    * The caller must pair kind with matching field types: a Function2 for kind 0 and a Function3
    * for kind 2.
    */
   public ActionObserver(Object source, androidx.lifecycle.g0_2 target, Function dependency, int kind) {
      this.kind = kind;
      this.source = source;
      this.target = target;
      this.dependency = dependency;
   }

   @Override
   public final void onChanged(Object o) {
      LiveData liveData;
      androidx.lifecycle.g0_2 result;
      Function2 resultCalculation;
      switch (this.kind) {
         case 0:
            liveData = (LiveData)this.source;
            result = (androidx.lifecycle.g0_2)this.target;
            resultCalculation = (Function2)this.dependency;
            AppState state = (AppState)o;
            // A failed check reports the quoted name.
            Intrinsics.checkNotNullParameter(liveData, "$timer");
            Intrinsics.checkNotNullParameter(result, "$result");
            Intrinsics.checkNotNullParameter(resultCalculation, "$resultCalculation");
            // The timer is read when the change arrives, not when the observer was created.
            TimerViewModelKt.setIfBothNotNull(
               result, (DateTime)liveData.getValue(), state, resultCalculation
            );
            break;
         case 1:
            CynoLorViewModel viewModel = (CynoLorViewModel)this.dependency;
            liveData = (LiveData)this.source;
            result = (androidx.lifecycle.g0_2)this.target;
            // The DateTime value itself goes unused, because the change only triggers the view
            // model to emit.
            DateTime dateTime = (DateTime)o;
            Intrinsics.checkNotNullParameter(viewModel, "this$0");
            Intrinsics.checkNotNullParameter(liveData, "$pricingInput");
            Intrinsics.checkNotNullParameter(result, "$this_apply");
            CynoLorViewModel.emitCurrentState(viewModel, liveData, result);
            break;
         case 2:
            CynoLorViewModel thisRef = (CynoLorViewModel)this.source;
            result = (androidx.lifecycle.g0_2)this.target;
            Function3 calculation = (Function3)this.dependency;
            // The Resource value is not passed on, because any change simply recomputes the
            // combined result.
            Resource resource = (Resource)o;
            Intrinsics.checkNotNullParameter(thisRef, "this$0");
            Intrinsics.checkNotNullParameter(result, "$result");
            Intrinsics.checkNotNullParameter(calculation, "$calculation");
            thisRef.combineState(result, calculation);
            break;
         default:
            // Unlike the other branches, this branch does not null-check its fields.
            PaymentSheetViewModel paymentSheetViewModel = (PaymentSheetViewModel)this.source;
            PaymentSheetViewModel.CheckoutIdentifier checkoutIdentifier =
               (PaymentSheetViewModel.CheckoutIdentifier)this.dependency;
            result = (androidx.lifecycle.g0_2)this.target;
            PaymentSheetViewState viewState = (PaymentSheetViewState)o;
            PaymentSheetViewModel.u(
               paymentSheetViewModel, checkoutIdentifier, result, viewState
            );
      }
   }

    /**
     * Stores the view model in dependency and the input in source, which is the order case 1 casts
     * them back in.
     */
    public ActionObserver(CynoLorViewModel viewModel, LiveData pricingInput, androidx.lifecycle.g0_2 target) {
        this.kind = 1;
        this.dependency = viewModel;
        this.source = pricingInput;
        this.target = target;
    }

    /**
     * Kind 3 has no case of its own, so it reaches the default payment branch.
     */
    public ActionObserver(PaymentSheetViewModel viewModel, PaymentSheetViewModel.CheckoutIdentifier checkoutIdentifier, androidx.lifecycle.g0_2 target) {
        this.kind = 3;
        this.source = viewModel;
        this.dependency = checkoutIdentifier;
        this.target = target;
    }
}
