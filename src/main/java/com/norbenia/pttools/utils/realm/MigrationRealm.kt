/*
 * Upgrades a Realm database schema one version at a time, from 125 toward REALM_SCHEMA_VERSION,
 * through Realm's DynamicRealm migration callback. migrate keeps a local copy of oldVersion and
 * runs a chain of blocks, each matching one exact version. Each block changes the schema and then
 * increments the counter, so the next block also fires; a database at 127 runs the blocks for 127
 * through 139 in order. Most steps check whether a class or field already exists before adding it,
 * so repeating a step on a schema that already has the change leaves it as it is. The helper
 * addObjectFieldIfNotExists links a parent class to a child class only when both exist.
 */
package com.norbenia.pttools.utils.realm

import android.util.Log

import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import io.realm.RealmObjectSchema
import io.realm.RealmSchema

import java.util.Date

class MigrationRealm : RealmMigration {

    /**
     * Every schema lookup goes through these names, so a name with no matching class makes
     * schema.get return null, and the ?.apply steps built on it then do nothing.
     */
    companion object {
        const val SCHEMA_PB_USER_RESERVATION = "PBUserReservation"
        const val SCHEMA_PB_ROUTE_AUTO_START_CONDITIONS = "PBRouteAutoStartConditions"
        const val SCHEMA_PB_ROUTE_OVERRIDE_VALIDATION = "PBRouteOverrideValidation"
        const val SCHEMA_PB_VALIDATION = "PBValidation"
        const val SCHEMA_PB_ROUTE_CUSTOM_MARKER = "PBRouteCustomMarker"
        const val SCHEMA_PB_ROUTE_CUSTOM_UI = "PBRouteCustomUI"
        const val SCHEMA_PB_ROUTE_CUSTOM = "PBRouteCustom"
        const val SCHEMA_PB_DEPARTURE_STATE_HISTORY = "PBDepartureStateHistory"
        const val SCHEMA_PB_DEPARTURE = "PBDeparture"
        const val SCHEMA_AR_CONFIG = "ARConfig"
        const val SCHEMA_AR_GENERAL_CONFIG = "ARGeneralConfig"
        const val SCHEMA_AR_GENERAL_CONFIG_DESIGN = "ARGeneralConfigDesign"
        const val SCHEMA_AR_GENERAL_CONFIG_GENERAL = "ARGeneralConfigGeneral"
        const val SCHEMA_AR_GENERAL_CONFIG_UI = "ARGeneralConfigUI"
        const val SCHEMA_PB_DRIVER_APP = "PBDriverApp"
        const val SCHEMA_PB_RESTRICT_PASSENGERS = "PBRestrictPassengers"
        const val SCHEMA_PB_RESTRICT_CONDITION = "PBRestrictCondition"
        const val SCHEMA_PB_RESTRICT_CONDITION_PARAMETER = "PBRestrictConditionParameter"
        const val SCHEMA_PB_ROUTE = "PBRoute"
        const val SCHEMA_PB_DEPARTURE_FENCE = "PBDepartureFence"
        const val SCHEMA_RESPONSE_SYNC_DEPARTURE = "ResponseSyncDeparture"
        const val SCHEMA_PB_I_STOP_CHECK = "IStopCheck"
        const val SCHEMA_PB_DRIVER_APP_OFFLINE_SYNC = "PBDriverAppOfflineSync"
        const val SCHEMA_PB_DRIVER_APP_OFFLINE_SYNC_DEPARTURES = "PBDriverAppOfflineSyncDepartures"
        const val SCHEMA_PB_STOP_CHECK = "PBStopCheck"
        const val SCHEMA_PB_ROUTE_TRAIL = "PBRouteTrail"
        const val SCHEMA_PB_SHOW_BOX_ON_VALIDATE_PASSENGER = "PBShowBoxOnValidatePassenger"
        const val SCHEMA_PB_DRIVER_APP_UI = "PBDriverAppUI"
        const val SCHEMA_ENABLED_OPTION = "EnabledOption"
        const val SCHEMA_PB_AUTH = "PBAuth"
        const val SCHEMA_PB_ROUTE_UNASSIGNED_DEPARTURES = "PBRouteUnassignedDepartures"

        const val TAG = "MigrationRealm"
        /**
         * The block for 139 is the step that brings a database up to this value.
         */
        const val REALM_SCHEMA_VERSION = 140L
    }

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // This copy shadows the parameter so each block can advance it and let the following block
        // run in the same call.
        var oldVersion = oldVersion
        val schema = realm.schema
        Log.d(TAG, "migrate '" + oldVersion + "' to '" + newVersion + "'")

        if (oldVersion == 125L) {
            // The 125 step adds direction to reservations and an auto-start conditions object to
            // routes.
            schema.get(SCHEMA_PB_USER_RESERVATION)?.apply {
                if (!hasField("direction")) {
                    addField("direction", String::class.java)
                }
            }

            // Boolean::class.javaObjectType gives java.lang.Boolean, which Realm stores as a
            // nullable field; Boolean::class.java would give a required primitive.
            if (!schema.contains(SCHEMA_PB_ROUTE_AUTO_START_CONDITIONS)) {
                schema.create(SCHEMA_PB_ROUTE_AUTO_START_CONDITIONS)
                        .addField("enabled", Boolean::class.javaObjectType)
                        .addField("allowStop", Boolean::class.javaObjectType)
            }

            // This runs after the create above, so the child class exists; when PBRoute is absent,
            // nothing is linked.
            schema.addObjectFieldIfNotExists(SCHEMA_PB_ROUTE, "autoStartConditions", SCHEMA_PB_ROUTE_AUTO_START_CONDITIONS)

            oldVersion++
        }

        // The 126 step adds override validation, a custom route UI with a marker, departure state
        // history, a UI section for the general config and a driver app flag.
        if (oldVersion == 126L) {

            if (!schema.contains(SCHEMA_PB_ROUTE_OVERRIDE_VALIDATION)) {
                schema.create(SCHEMA_PB_ROUTE_OVERRIDE_VALIDATION)
                        .addField("enabled", Boolean::class.javaObjectType)
                        .addRealmListField("errorTypes", String::class.java)
            }

            // The helper skips this when PBRoute or the new class is missing, or when the field is
            // already there.
            schema.addObjectFieldIfNotExists(SCHEMA_PB_ROUTE, "overrideValidations", SCHEMA_PB_ROUTE_OVERRIDE_VALIDATION)

            schema.get(SCHEMA_PB_VALIDATION)?.apply {
                if (!hasField("override")) {
                    addField("override", Boolean::class.javaObjectType)
                }
            }

            if (!schema.contains(SCHEMA_PB_ROUTE_CUSTOM_MARKER)) {
                schema.create(SCHEMA_PB_ROUTE_CUSTOM_MARKER)
                        .addField("x1", String::class.java)
                        .addField("x2", String::class.java)
                        .addField("x3", String::class.java)
                        .addField("x4", String::class.java)
            }

            if (!schema.contains(SCHEMA_PB_ROUTE_CUSTOM_UI)) {
                schema.create(SCHEMA_PB_ROUTE_CUSTOM_UI)
                        .addField("color", String::class.java)
            }
            // The marker link and the PBRouteCustom class are both built inside this lookup, so
            // they depend on PBRouteCustomUI being present.
            schema.get(SCHEMA_PB_ROUTE_CUSTOM_UI)?.let{
                schema.get(SCHEMA_PB_ROUTE_CUSTOM_MARKER)?.let { routeCustomMarker ->
                    if(!it.hasField("marker")){ it.addRealmObjectField("marker", routeCustomMarker) }
                }
                if (!schema.contains(SCHEMA_PB_ROUTE_CUSTOM)) { schema.create(SCHEMA_PB_ROUTE_CUSTOM).addRealmObjectField("ui", it) }
            }

            schema.get(SCHEMA_PB_ROUTE)?.apply {
                if (!hasField("custom")) {
                    // This relies on the lines above having created PBRouteCustom; the !! turns a
                    // missing class into an exception that aborts the migration.
                    val routeCustom = schema.get(SCHEMA_PB_ROUTE_CUSTOM)!!
                    addRealmObjectField("custom", routeCustom)
                }
            }

            if (!schema.contains(SCHEMA_PB_DEPARTURE_STATE_HISTORY)) {
                schema.create(SCHEMA_PB_DEPARTURE_STATE_HISTORY)
                        .addField("date", Date::class.java)
                        .addField("providerId", String::class.java)
                        .addField("driverId", String::class.java)
                        .addField("state", String::class.java)
            }

            schema.get(SCHEMA_PB_DEPARTURE)?.apply {
                if (!hasField("stateHistory")) {
                    // The history class is created first so this lookup finds it before the list
                    // is added to departures.
                    val daptSchema = schema.get(SCHEMA_PB_DEPARTURE_STATE_HISTORY)!!
                    addRealmListField("stateHistory", daptSchema)
                }
            }

            if (!schema.contains(SCHEMA_AR_GENERAL_CONFIG_DESIGN)) {
                schema.create(SCHEMA_AR_GENERAL_CONFIG_DESIGN)
                        .addField("isoType", String::class.java)
                        .addField("logoType", String::class.java)
                        .addField("color", String::class.java)
            }

            if (!schema.contains(SCHEMA_AR_GENERAL_CONFIG_GENERAL)) {
                schema.create(SCHEMA_AR_GENERAL_CONFIG_GENERAL)
                        .addField("isoTypeAlt", String::class.java)
            }

            if (!schema.contains(SCHEMA_AR_GENERAL_CONFIG_UI)) {
                // Design and General are created just above, because their schemas are fetched
                // here with !! while the UI class is built.
                schema.create(SCHEMA_AR_GENERAL_CONFIG_UI)
                        .addRealmObjectField("design", schema.get(SCHEMA_AR_GENERAL_CONFIG_DESIGN)!!)
                        .addRealmObjectField("general", schema.get(SCHEMA_AR_GENERAL_CONFIG_GENERAL)!!)
            }

            schema.get(SCHEMA_AR_GENERAL_CONFIG)?.apply {
                if (!hasField("ui")) {
                    val generalUI = schema.get(SCHEMA_AR_GENERAL_CONFIG_UI)!!
                    addRealmObjectField("ui", generalUI)
                }
            }

            schema.get(SCHEMA_PB_DRIVER_APP)?.apply {
                if (!hasField("showOnlyScheduledServices")) {
                    addField("showOnlyScheduledServices", Boolean::class.javaObjectType)
                }
            }

            oldVersion++
        }

        // The 127 step builds nested restriction classes from the bottom up: parameter, then
        // condition, then passengers.
        if (oldVersion == 127L) {

            if (!schema.contains(SCHEMA_PB_RESTRICT_CONDITION_PARAMETER)) {
                schema.create(SCHEMA_PB_RESTRICT_CONDITION_PARAMETER)
                        .addField("key", String::class.java)
                        .addRealmListField("values", String::class.java)
            }
            val restrictConditionParam: RealmObjectSchema? = schema.get(SCHEMA_PB_RESTRICT_CONDITION_PARAMETER)

            // Each create is skipped when the child lookup came back null, and the chain of
            // classes then stops at that point.
            if (!schema.contains(SCHEMA_PB_RESTRICT_CONDITION) && restrictConditionParam != null) {
                schema.create(SCHEMA_PB_RESTRICT_CONDITION)
                        .addField("enabled", Boolean::class.javaObjectType)
                        .addField("excludes", Boolean::class.javaObjectType)
                        .addField("conditional", String::class.java)
                        .addRealmListField("parameters", restrictConditionParam)
            }
            val restrictCondition: RealmObjectSchema? = schema.get(SCHEMA_PB_RESTRICT_CONDITION)

            if (!schema.contains(SCHEMA_PB_RESTRICT_PASSENGERS) && restrictCondition != null) {
                // One condition class serves three separate fields, so visibility, reservation and
                // validation share the same shape.
                schema.create(SCHEMA_PB_RESTRICT_PASSENGERS)
                        .addField("enabled", Boolean::class.javaObjectType)
                        .addRealmObjectField("visibility", restrictCondition)
                        .addRealmObjectField("reservation", restrictCondition)
                        .addRealmObjectField("validation", restrictCondition)
            }
            schema.addObjectFieldIfNotExists(SCHEMA_PB_ROUTE, "restrictPassengers", SCHEMA_PB_RESTRICT_PASSENGERS)
            oldVersion++
        }

        // The 128 step drops communityId from departures; Realm discards the values stored in a
        // removed field.
        if (oldVersion == 128L) {

            schema.get(SCHEMA_PB_DEPARTURE)?.apply {
                if (hasField("communityId")) {
                    removeField("communityId")
                }
            }
            oldVersion++
        }

        // The 129 step adds an optional internalId string to departures.
        if (oldVersion == 129L) {
            schema.get(SCHEMA_PB_DEPARTURE)?.apply {
                if (!hasField("internalId")) {
                    addField("internalId", String::class.java)
                }
            }
            oldVersion++
        }

        if (oldVersion == 130L) {
            if (!schema.contains(SCHEMA_PB_DEPARTURE_FENCE)) {
                // id is the primary key and is indexed, and the boxed Double fields allow
                // coordinates to be left null.
                schema.create(SCHEMA_PB_DEPARTURE_FENCE)
                        .addField("id", String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.INDEXED)
                        .addField("departureId", String::class.java)
                        .addField("stopId", String::class.java)
                        .addField("entryTime", Date::class.java)
                        .addField("entryLat", Double::class.javaObjectType)
                        .addField("entryLon", Double::class.javaObjectType)
                        .addField("exitTime", Date::class.java)
                        .addField("exitLat", Double::class.javaObjectType)
                        .addField("exitLon", Double::class.javaObjectType)
                        .addField("syncedAt", Date::class.java)
                        .addField("createdAt", Date::class.java)
            }

            // This runs whether or not the class was just created, so id and createdAt always end
            // up required.
            schema.get(SCHEMA_PB_DEPARTURE_FENCE)?.apply {
                setNullable("id", false)
                setNullable("createdAt", false)
            }

            // Delete the old stop checks and the checkStops field that referenced them
            realm.where(SCHEMA_PB_I_STOP_CHECK).findAll().deleteAllFromRealm()
            // The order is objects deleted, then the referencing list field, then the class, so no
            // remaining field points at the removed class.
            schema.get(SCHEMA_RESPONSE_SYNC_DEPARTURE)?.let { responseSyncDepartures ->
                if (responseSyncDepartures.hasField("checkStops")) { responseSyncDepartures.removeField("checkStops") }
            }
            if (schema.contains(SCHEMA_PB_I_STOP_CHECK)) { schema.remove(SCHEMA_PB_I_STOP_CHECK) }

            // The departures class comes first because the offline sync class links to it through
            // a !! lookup.
            if (!schema.contains(SCHEMA_PB_DRIVER_APP_OFFLINE_SYNC_DEPARTURES)) {
                schema.create(SCHEMA_PB_DRIVER_APP_OFFLINE_SYNC_DEPARTURES)
                        .addField("amount", Int::class.javaObjectType)
            }

            // When PBDriverAppOfflineSync already exists, only the missing departures link is
            // added.
            if (!schema.contains(SCHEMA_PB_DRIVER_APP_OFFLINE_SYNC)) {
                schema.create(SCHEMA_PB_DRIVER_APP_OFFLINE_SYNC)
                        .addRealmObjectField("departures", schema.get(SCHEMA_PB_DRIVER_APP_OFFLINE_SYNC_DEPARTURES)!!)
            } else {
                schema.get(SCHEMA_PB_DRIVER_APP_OFFLINE_SYNC)?.apply {
                    if (!hasField("departures")) {
                        val departuresSchema = schema.get(SCHEMA_PB_DRIVER_APP_OFFLINE_SYNC_DEPARTURES)!!
                        addRealmObjectField("departures", departuresSchema)
                    }
                }
            }

            schema.addObjectFieldIfNotExists(SCHEMA_PB_DRIVER_APP, "offlineSync", SCHEMA_PB_DRIVER_APP_OFFLINE_SYNC)

            oldVersion++
        }

        // The 131 step creates a new stop check class and brings back checkStops on sync responses
        // as a list of that class.
        if (oldVersion == 131L) {

            if (!schema.contains(SCHEMA_PB_STOP_CHECK)) {
                schema.create(SCHEMA_PB_STOP_CHECK)
                        .addField("id", String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.INDEXED)
                        .addField("stopId", String::class.java)
                        .addField("departureId", String::class.java)
                        .addField("latitude", Double::class.javaObjectType)
                        .addField("longitude", Double::class.javaObjectType)
                        .addField("createdAt", Date::class.java)
                        .addField("insideFence", Boolean::class.javaObjectType)
                        .addField("speed", Float::class.javaObjectType)
                        .addField("distance", Float::class.javaObjectType)
                        .addField("simulated", Boolean::class.javaObjectType)
            }

            // Five fields are made required; the rest, such as speed and simulated, stay nullable.
            schema.get(SCHEMA_PB_STOP_CHECK)?.apply {
                setNullable("id", false)
                setNullable("stopId", false)
                setNullable("departureId", false)
                setNullable("latitude", false)
                setNullable("longitude", false)
            }

            // This restores the field removed in the 130 step, now pointing at PBStopCheck instead
            // of the deleted class.
            schema.get(SCHEMA_RESPONSE_SYNC_DEPARTURE)?.apply {
                if (!hasField("checkStops")) {
                    val stopCheckSchema = schema.get(SCHEMA_PB_STOP_CHECK)!!
                    addRealmListField("checkStops", stopCheckSchema)
                }
            }

            if (!schema.contains(SCHEMA_PB_ROUTE_TRAIL)) {
                schema.create(SCHEMA_PB_ROUTE_TRAIL)
                        .addField("enabled", Boolean::class.javaObjectType)
                        .addField("adjustByRounds", Boolean::class.javaObjectType)
                        .addField("newTrail", Boolean::class.javaObjectType)
            }

            // The trail settings hang off routes through the helper, so a schema without PBRoute
            // is left unchanged.
            schema.addObjectFieldIfNotExists(SCHEMA_PB_ROUTE, "trail", SCHEMA_PB_ROUTE_TRAIL)

            oldVersion++
        }

        // The 132 step gives departures a list of fence records, reusing the class from the 130
        // step.
        if (oldVersion == 132L) {

            schema.get(SCHEMA_PB_DEPARTURE)?.apply {
                if (!hasField("offlineLocations")) {
                    // The !! depends on PBDepartureFence having been created in the 130 step,
                    // either in this call or in an earlier migration.
                    val departureFenceSchema: RealmObjectSchema = schema.get(SCHEMA_PB_DEPARTURE_FENCE)!!
                    addRealmListField("offlineLocations", departureFenceSchema)
                }
            }

            oldVersion++
        }

        // The 133 step adds two option objects to the driver app: which validation boxes to show,
        // and a UI flag for the ticket counter.
        if (oldVersion == 133L) {

            if (!schema.contains(SCHEMA_PB_SHOW_BOX_ON_VALIDATE_PASSENGER)) {
                schema.create(SCHEMA_PB_SHOW_BOX_ON_VALIDATE_PASSENGER)
                        .addField("qr", Boolean::class.javaObjectType)
                        .addField("dni", Boolean::class.javaObjectType)
                        .addField("barCode", Boolean::class.javaObjectType)
            }

            schema.addObjectFieldIfNotExists(SCHEMA_PB_DRIVER_APP, "showBoxOnValidatePassenger", SCHEMA_PB_SHOW_BOX_ON_VALIDATE_PASSENGER)

            if (!schema.contains(SCHEMA_PB_DRIVER_APP_UI)) {
                schema.create(SCHEMA_PB_DRIVER_APP_UI)
                        .addField("showTicketCounter", Boolean::class.javaObjectType)
            }

            // Both links target PBDriverApp, and each is added only when that field is missing.
            schema.addObjectFieldIfNotExists(SCHEMA_PB_DRIVER_APP, "ui", SCHEMA_PB_DRIVER_APP_UI)

            oldVersion++
        }

        if (oldVersion == 134L) {

            // The 134 step adds a generic class holding a single enabled flag and links it as
            // passengerCount on routes.
            if (!schema.contains(SCHEMA_ENABLED_OPTION)) {
                schema.create(SCHEMA_ENABLED_OPTION)
                        .addField("enabled", Boolean::class.javaObjectType)
            }
            schema.addObjectFieldIfNotExists(SCHEMA_PB_ROUTE, "passengerCount", SCHEMA_ENABLED_OPTION)

            oldVersion++
        }

        if (oldVersion == 135L) {

            // The 135 and 136 steps each add one optional field to auth, canUseActiveMode and then
            // vehicleId.
            schema.get(SCHEMA_PB_AUTH)?.apply {
                if (!hasField("canUseActiveMode")) {
                    addField("canUseActiveMode", Boolean::class.javaObjectType)
                }
            }
            oldVersion++
        }

        if (oldVersion == 136L) {

            schema.get(SCHEMA_PB_AUTH)?.apply {
                if (!hasField("vehicleId")) {
                    addField("vehicleId", String::class.java)
                }
            }
            oldVersion++
        }

        if (oldVersion == 137L) {

            // The 137 step adds an optional flag to the driver app.
            schema.get(SCHEMA_PB_DRIVER_APP)?.apply {
                if (!hasField("allowsChangingAssignedVehicle")) {
                    addField("allowsChangingAssignedVehicle", Boolean::class.javaObjectType)
                }
            }
            oldVersion++
        }

        if (oldVersion == 138L) {

            // The 138 step makes communityId optional on routes: existing values stay, and new
            // rows may leave it null.
            schema.get(SCHEMA_PB_ROUTE)?.apply {
                if (hasField("communityId")) {
                    setNullable("communityId", true)
                }
            }
            oldVersion++
        }
        
        // This is the last step and does not increment oldVersion; a later step needs an increment
        // added here, or its block will never match.
        if (oldVersion == 139L) {

            if (!schema.contains(SCHEMA_PB_ROUTE_UNASSIGNED_DEPARTURES)) {
                schema.create(SCHEMA_PB_ROUTE_UNASSIGNED_DEPARTURES)
                    .addField("enabled", Boolean::class.javaObjectType)
            }
            schema.addObjectFieldIfNotExists(SCHEMA_PB_ROUTE, "unassignedDepartures", SCHEMA_PB_ROUTE_UNASSIGNED_DEPARTURES)
        }
    }

    /**
     * Adds an object link only when the parent and child classes both exist and the field is
     * absent, and otherwise does nothing, so a missing class never throws here. For example,
     * addObjectFieldIfNotExists(PBRoute, "trail", PBRouteTrail) leaves a schema without PBRoute as
     * it is.
     */
    private fun RealmSchema.addObjectFieldIfNotExists(parentName: String, fieldName: String, childSchemaName: String) {
        val parentSchema = this.get(parentName)
        val childSchema = this.get(childSchemaName)
        if (parentSchema != null && childSchema != null && !parentSchema.hasField(fieldName)) {
            parentSchema.addRealmObjectField(fieldName, childSchema)
        }
    }
}
