/*
 * Suspending activity extension whose sole step requests active departures from viewModel.
 */
package com.norbenia.ptassistant.ui.view.activities

internal suspend fun AssistantActivity.updateToolbarVisibilityDepartures(){
    viewModel.getDeparturesActives()
}
