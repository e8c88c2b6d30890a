/*
 * Feeds a MediatorLiveData from one of two view models, and the constructor used sets the kind: 0
 * for CynoLorViewModel, 1 for RankingViewModel. In both modes the emitted value is ignored and the
 * mediator is set from the view model's own current LiveData. The observer therefore acts only as
 * a trigger to re-read that state.
 */
package app.cynolor;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.welnenia.ui.cynoLor.CynoLorViewModel;
import com.welnenia.ui.ranking.RankingViewModel;
import ranking.UiRankingStat;

public final class MediatorObserver implements Observer {
    public final int kind;
    public final MediatorLiveData mediator;
    public final ViewModel viewModel;

    public MediatorObserver(MediatorLiveData mediator, CynoLorViewModel cynoLorViewModel) {
        this.kind = 0;
        this.mediator = mediator;
        this.viewModel = cynoLorViewModel;
    }

    public MediatorObserver(RankingViewModel rankingViewModel, MediatorLiveData mediator) {
        this.kind = 1;
        this.viewModel = rankingViewModel;
        this.mediator = mediator;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        MediatorLiveData mediator = this.mediator;
        ViewModel viewModel = this.viewModel;
        switch (this.kind) {
            case 0:
                CynoLorViewModel cynoLorViewModel = (CynoLorViewModel) viewModel;
                yi.g.e(mediator, "$this_apply");
                yi.g.e(cynoLorViewModel, "this$0");
                // The current offer id is copied even when it is null.
                mediator.setValue(cynoLorViewModel.selectedOfferId.getValue());
                return;
            default:
                RankingViewModel rankingViewModel = (RankingViewModel) viewModel;
                yi.g.e(rankingViewModel, "this$0");
                yi.g.e(mediator, "$this_apply");
                // A null period leaves the mediator unchanged. A non-null one is paired with TRUE,
                // whereas SetValueObserver's ranking mode pairs a UiRankingStat with FALSE.
                UiRankingStat type = (UiRankingStat) rankingViewModel.periodSelection.getValue();
                if (type != null) {
                    Boolean bool = Boolean.TRUE;
                    mediator.setValue(new mi.h_2<>(type, bool));
                    return;
                }
                return;
        }
    }
}
