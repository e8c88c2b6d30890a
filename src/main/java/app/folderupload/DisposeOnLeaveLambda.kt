package app.folderupload

import a1.m0_2

import androidx.compose.ui.platform.q1_2

class DisposeOnLeaveLambda(val disposable: q1_2?) : Function1<m0_2, Unit> {
    override fun invoke(`$this$$receiver`: m0_2) {
        // Does nothing when no disposable was given.
        disposable?.b()
    }
}
