/*
 * Re-emits CynoLorViewModel state into a mediator whenever a Boolean toggle source changes. It
 * does this by handing the view model, the pricing LiveData and the mediator to emitCurrentState.
 */
package app.cynolor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.welnenia.ui.cynoLor.CynoLorViewModel;

public final class PricingToggleObserver implements Observer {
    public final MediatorLiveData mediator;
    public final LiveData pricingInput;
    public final CynoLorViewModel viewModel;

    public PricingToggleObserver(CynoLorViewModel cynoLorViewModel, LiveData liveData, MediatorLiveData mediator) {
        this.viewModel = cynoLorViewModel;
        this.pricingInput = liveData;
        this.mediator = mediator;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        CynoLorViewModel cynoLorViewModel = this.viewModel;
        LiveData pricingInput = this.pricingInput;
        MediatorLiveData mediator = this.mediator;
        // The cast throws ClassCastException for a non-Boolean value. The new toggle value is not
        // among the arguments passed to emitCurrentState.
        Boolean value = (Boolean) obj;
        yi.g.e(cynoLorViewModel, "this$0");
        yi.g.e(pricingInput, "$pricingInput");
        yi.g.e(mediator, "$this_apply");
        CynoLorViewModel.emitCurrentState(cynoLorViewModel, pricingInput, mediator);
    }
}
