/*
 * Forwards changes into a MediatorLiveData in one of three ways, picked by kind. Kind 0 passes a
 * PostId through, kind 1 posts a token, and any other kind wraps a UiRankingStat with FALSE.
 */
package app.cynolor;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.state2.EntityId;
import com.welnenia.ui.otpCode.OtpCodeViewModel;
import ranking.UiRankingStat;

public final class SetValueObserver implements Observer {
    public final int kind;
    public final MediatorLiveData mediator;

    public SetValueObserver(MediatorLiveData mediator, int kind) {
        this.kind = kind;
        this.mediator = mediator;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        MediatorLiveData mediator = this.mediator;
        switch (i) {
            case 0:
                EntityId.PostId postId = (EntityId.PostId) obj;
                yi.g.e(mediator, "$this_apply");
                mediator.setValue(postId);
                return;
            case 1:
                OtpCodeViewModel.Companion companion = OtpCodeViewModel.companion;
                yi.g.e(mediator, "$this_apply");
                // A fresh Object never equals an earlier one, so every change gives the mediator's
                // observers a distinct value, whatever was emitted.
                mediator.setValue(new Object());
                return;
            default:
                UiRankingStat uiRankingStat = (UiRankingStat) obj;
                yi.g.e(mediator, "$this_apply");
                // A null UiRankingStat is wrapped as well, unlike MediatorObserver, which skips a
                // null period.
                mediator.setValue(new mi.h_2<>(uiRankingStat, Boolean.FALSE));
                return;
        }
    }
}
