/*
 * Serializable rule state whose default holds one rule with no requirements, so firstState has an
 * element to return.
 */
package app.lazylist

import java.io.Serializable

data class StatePreReqsRules(
    val isAnyNftSelected: Boolean = false,
    val stateRulesList: List<CynoLorUiModel> = listOf(
        CynoLorUiModel(
            requirements = emptyList()
        )
    )
) : Serializable {
    /**
     * Replaces only the requirements at index 0; on an empty list it returns an equal copy and
     * transform never runs.
     */
    inline fun transformFirstState(transform: (List<PreReqItem>) -> List<PreReqItem>): StatePreReqsRules =
        copy(
            stateRulesList = stateRulesList.mapIndexed { ind, item ->
                if (ind == 0) item.copy(requirements = transform(item.requirements)
                ) else item
            }.toList()
        )

    /**
     * Throws IndexOutOfBoundsException when the list is empty.
     */
    fun firstState(): CynoLorUiModel = stateRulesList[0]
}
