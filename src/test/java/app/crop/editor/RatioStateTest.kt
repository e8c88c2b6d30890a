package app.crop.editor

import android.os.Parcel
import app.createModule.preview.ModuleType
import app.createModule.preview.PotentialAsset
import app.state2.ModuleState
import com.welnenia.apiClient.models.Crop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RatioStateTest {

    @Test
    fun chosenCropRatioSurvivesAParcelledModuleState() {
        val asset = PotentialAsset("content://media/1", null).copy(crop = Crop.empty)
        val state = ModuleState(
            module = ModuleType.Single,
            assets = listOf(asset),
            ratio = RatioState(
                listOf(UiRatio(2, 0.8333333f, false), UiRatio(3, 1f, true), UiRatio(4, 1.3392857f, false))
            ),
        )
        val parcel = Parcel.obtain()
        parcel.writeParcelable(state, 0)
        parcel.setDataPosition(0)
        val restored = parcel.readParcelable<ModuleState>(ModuleState::class.java.classLoader)!!
        parcel.recycle()

        assertEquals(state, restored)
        assertEquals(3, restored.ratio!!.chosen.type)
        assertEquals(1f, restored.ratio!!.chosenRatio)
        assertTrue(restored.isCroppable)
    }
}
