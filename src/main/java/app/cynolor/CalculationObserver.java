/*
 * Bridges a LiveData source to CynoLorViewModel. Each change makes the view model rebuild the
 * result mediator with the stored q_2 calculation.
 */
package app.cynolor;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.welnenia.ui.cynoLor.CynoLorViewModel;
import xi.q_2;

public final class CalculationObserver implements Observer {
    public final q_2 calculation;
    public final MediatorLiveData result;
    public final CynoLorViewModel viewModel;

    public CalculationObserver(CynoLorViewModel cynoLorViewModel, MediatorLiveData result, q_2 calculation) {
        this.viewModel = cynoLorViewModel;
        this.result = result;
        this.calculation = calculation;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        CynoLorViewModel cynoLorViewModel = this.viewModel;
        MediatorLiveData result = this.result;
        q_2 calculation = this.calculation;
        // The cast throws ClassCastException for a value that is not a pq.i_2. The value itself is
        // not passed to combineState, which receives only the stored mediator and calculation.
        pq.i_2 value = (pq.i_2) obj;
        yi.g.e(cynoLorViewModel, "this$0");
        yi.g.e(result, "$result");
        yi.g.e(calculation, "$calculation");
        cynoLorViewModel.combineState(result, calculation);
    }
}
