package com.norbenia.ptassistant.ui.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitAll

internal suspend fun AssistantActivityViewModel.loadData(scope: CoroutineScope, force: Boolean) {
    // The four requests run concurrently; awaitAll suspends until every one finishes and rethrows
    // the first failure.
    listOfNotNull(
        scope.asyncIf(true, "getVehicles") {
            getVehicles()
        },
        scope.asyncIf(true, "getRoutes") {
            getRoutes()
        },
        scope.asyncIf(true, "getAllEnabled($force)") {
            getAllEnabledSuspend(force)
        },
        scope.asyncIf(true, "getUsers($force)") {
            getUsersSuspend(force)
        }
    ).awaitAll()
}
