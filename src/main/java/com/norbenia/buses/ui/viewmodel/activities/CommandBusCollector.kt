/*
 * Routes commands from a UI command flow into the activity view model: refresh commands reload
 * assigned departures from local data or from the server, depending on their flag, while
 * open-departure commands are ignored.
 */
package com.norbenia.buses.ui.viewmodel.activities

import com.norbenia.pttools.utils.UiCommand
import kotlinx.coroutines.flow.FlowCollector

internal class CommandBusCollector(
    private val model: MainActivityViewModel
) : FlowCollector<UiCommand> {

    override suspend fun emit(value: UiCommand) {
        when (value) {
            is UiCommand.RefreshFlexible -> {
                model.logD("CommandBus RefreshFlexible ${value.localData}")
                if (value.localData)
                    model.updateLocalAssignedToMe()
                else
                    model.getDeparturesAssignedToMe()
            }
            is UiCommand.OpenDeparture -> Unit
        }
    }
}
