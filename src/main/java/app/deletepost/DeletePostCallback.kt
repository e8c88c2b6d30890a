package app.deletepost

import app.ui.common.Resource
import com.welnenia.ui.deletePost.DeletePostViewModel
import f1.a0_2

class DeletePostCallback(private val model: DeletePostViewModel) : a0_2 {
   override fun a() {
      // Only ever sets Loading here. It never sets a result or an error.
      model.deleteStateData.value = Resource.Loading
   }
}
