package com.norbenia.ptassistant.ui.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitAll

internal suspend fun AssistantActivityViewModel.refreshForceData(scope: CoroutineScope) {
    // Every request here is forced, and vehicles and routes are not fetched again, unlike
    // loadData.
    listOfNotNull(
        scope.asyncIf(true, "getDeparturesActives(force=true)") {
            getDeparturesActivesSuspend(true, true)
        },
        scope.asyncIf(true, "getAllEnabled(force=true)") {
            getAllEnabledSuspend(true)
        },
        scope.asyncIf(true, "getUsers(force=true)") {
            getUsersSuspend(true)
        }
    ).awaitAll()
}
