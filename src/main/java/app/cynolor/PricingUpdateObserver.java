/*
 * Re-emits CynoLorViewModel state into a mediator whenever PricingData changes. It calls the same
 * emitCurrentState as PricingToggleObserver, so pricing updates and toggle changes trigger one
 * shared recomputation.
 */
package app.cynolor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.welnenia.ui.cynoLor.CynoLorViewModel;
import pricing.PricingData;

public final class PricingUpdateObserver implements Observer {
    public final MediatorLiveData mediator;
    public final LiveData pricingInput;
    public final CynoLorViewModel viewModel;

    public PricingUpdateObserver(CynoLorViewModel cynoLorViewModel, LiveData liveData, MediatorLiveData mediator) {
        this.viewModel = cynoLorViewModel;
        this.pricingInput = liveData;
        this.mediator = mediator;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        CynoLorViewModel cynoLorViewModel = this.viewModel;
        LiveData pricingInput = this.pricingInput;
        MediatorLiveData mediator = this.mediator;
        // The cast throws ClassCastException for a value that is not PricingData. That value is
        // not forwarded; only the stored pricingInput LiveData reaches emitCurrentState.
        PricingData value = (PricingData) obj;
        yi.g.e(cynoLorViewModel, "this$0");
        yi.g.e(pricingInput, "$pricingInput");
        yi.g.e(mediator, "$this_apply");
        CynoLorViewModel.emitCurrentState(cynoLorViewModel, pricingInput, mediator);
    }
}
