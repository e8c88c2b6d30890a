/*
 * Observer counterpart for two wirings picked by kind. Kind 0 reacts to a DateTime and pairs it
 * with the AppState held at that moment, while any other kind recomputes a combined result
 * whenever AppState changes. calculation must be a Function2 for kind 0 and a Function3 otherwise,
 * or the cast fails.
 */
package app.ui.common;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.welnenia.ui.cynoLor.CynoLorViewModel;

import app.state2.AppState;

import kotlin.Function;

import datetime.DateTime;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import runtime.Intrinsics;

public final class ResultObserver implements Observer {
   /**
    * Only 0 is handled explicitly, and every other value takes the combineState branch.
    */
   public final int kind;
   public final Object source;
   public final androidx.lifecycle.g0_2 result;
   public final Function calculation;

   public ResultObserver(Object source, androidx.lifecycle.g0_2 result, Function calculation, int kind) {
      this.kind = kind;
      this.source = source;
      this.result = result;
      this.calculation = calculation;
   }

   @Override
   public final void onChanged(Object o) {
      Function3 calculation;
      androidx.lifecycle.g0_2 result;
      Function2 resultCalculation;
      LiveData appState;
      switch (this.kind) {
         case 0:
            appState = (LiveData)this.source;
            result = (androidx.lifecycle.g0_2)this.result;
            resultCalculation = (Function2)this.calculation;
            DateTime dependency = (DateTime)o;
            Intrinsics.checkNotNullParameter(appState, "$appState");
            Intrinsics.checkNotNullParameter(result, "$result");
            Intrinsics.checkNotNullParameter(resultCalculation, "$resultCalculation");
            // The AppState is read from the LiveData at the moment of the change, so it reflects
            // the latest value that LiveData holds.
            TimerViewModelKt.setIfBothNotNull(
               result, dependency, (AppState)appState.getValue(), resultCalculation
            );
            break;
         default:
            CynoLorViewModel thisRef = (CynoLorViewModel)this.source;
            result = (androidx.lifecycle.g0_2)this.result;
            calculation = (Function3)this.calculation;
            // The new state is not passed on, because the change only triggers combineState.
            AppState state = (AppState)o;
            Intrinsics.checkNotNullParameter(thisRef, "this$0");
            Intrinsics.checkNotNullParameter(result, "$result");
            Intrinsics.checkNotNullParameter(calculation, "$calculation");
            thisRef.combineState(result, calculation);
      }
   }
}
