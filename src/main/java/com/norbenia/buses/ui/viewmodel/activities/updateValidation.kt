package com.norbenia.buses.ui.viewmodel.activities

import com.norbenia.pttools.data.models.PBValidation
import org.json.JSONObject

internal suspend fun ActiveDepartureViewModel.updateValidation(data: JSONObject): Unit {
  val value = data.getString("validation")
  // The validation arrives as a JSON string, so it is parsed again.
  val validation = gson.fromJson<PBValidation>(value, PBValidation::class.java)
  validationRealm.update(validation)
}
