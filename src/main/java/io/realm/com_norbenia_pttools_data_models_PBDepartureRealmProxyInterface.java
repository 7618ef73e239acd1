/*
 * Defines Realm accessor pairs for a departure, the largest record here. Scalar fields cover
 * identity, vehicle, driver, route, capacity, counters and timestamps. Single links hold the
 * service, vehicle category, waypoint, offline-sync state and four PBLocation points. Lists hold
 * validations, legs, reservations, drivers, custom parameter answers, seats, state history, linked
 * passengers and offline fence records. Every getter pairs with a setter of the same type, and
 * list setters take a whole RealmList.
 */
package io.realm;

import com.norbenia.pttools.data.models.PBDepartureDriver;
import com.norbenia.pttools.data.models.PBDepartureFence;
import com.norbenia.pttools.data.models.PBDepartureStateHistory;
import com.norbenia.pttools.data.models.PBEnabledSeats;
import com.norbenia.pttools.data.models.PBLeg;
import com.norbenia.pttools.data.models.PBLocation;
import com.norbenia.pttools.data.models.PBOfflineSyncDeparture;
import com.norbenia.pttools.data.models.PBParamResponse;
import com.norbenia.pttools.data.models.PBService;
import com.norbenia.pttools.data.models.PBUserReservation;
import com.norbenia.pttools.data.models.PBValidation;
import com.norbenia.pttools.data.models.PBValidationInfo;
import com.norbenia.pttools.data.models.PBVehicleCategory;
import com.norbenia.pttools.data.models.WayPoint;

import java.util.Date;

public interface com_norbenia_pttools_data_models_PBDepartureRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * serviceDate and most other time fields are java.util.Date, while arrivalDate further down is
     * held as a String.
     */
    public Date realmGet$serviceDate();
    public void realmSet$serviceDate(Date value);
    public String realmGet$vehicleId();
    public void realmSet$vehicleId(String value);
    public String realmGet$busCode();
    public void realmSet$busCode(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$vehiclePlate();
    public void realmSet$vehiclePlate(String value);
    public String realmGet$driverId();
    public void realmSet$driverId(String value);
    public String realmGet$driverName();
    public void realmSet$driverName(String value);
    public String realmGet$routeName();
    public void realmSet$routeName(String value);
    public String realmGet$direction();
    public void realmSet$direction(String value);
    public String realmGet$internalId();
    public void realmSet$internalId(String value);
    /**
     * A single link to a PBService object; being a reference, it can be null.
     */
    public PBService realmGet$service();
    public void realmSet$service(PBService value);
    /**
     * capacity and startCapacity are separate primitive int fields, so neither can be null.
     */
    public int realmGet$capacity();
    public void realmSet$capacity(int value);
    public int realmGet$startCapacity();
    public void realmSet$startCapacity(int value);
    /**
     * There are four PBLocation links: the planned start and end, and realStart and realEnd, each
     * kept as a distinct field.
     */
    public PBLocation realmGet$startLocation();
    public void realmSet$startLocation(PBLocation value);
    public PBLocation realmGet$realStartLocation();
    public void realmSet$realStartLocation(PBLocation value);
    public PBLocation realmGet$endLocation();
    public void realmSet$endLocation(PBLocation value);
    public PBLocation realmGet$realEndLocation();
    public void realmSet$realEndLocation(PBLocation value);
    /**
     * A String, not a Date like estimatedArrival below, so any date arithmetic needs it parsed
     * first.
     */
    public String realmGet$arrivalDate();
    public void realmSet$arrivalDate(String value);
    public Date realmGet$estimatedArrival();
    public void realmSet$estimatedArrival(Date value);
    public int realmGet$estimatedDistance();
    public void realmSet$estimatedDistance(int value);
    public String realmGet$state();
    public void realmSet$state(String value);
    public Date realmGet$startedAt();
    public void realmSet$startedAt(Date value);
    public Date realmGet$endedAt();
    public void realmSet$endedAt(Date value);
    /**
     * A primitive active flag; by contrast, internal and assistantAssignsSeat are Boolean and can
     * be null.
     */
    public boolean realmGet$active();
    public void realmSet$active(boolean value);
    /**
     * A list of PBValidationInfo entries; the setter takes a whole RealmList.
     */
    public RealmList<PBValidationInfo> realmGet$validations();
    public void realmSet$validations(RealmList<PBValidationInfo> value);
    public RealmList<PBLeg> realmGet$legs();
    public void realmSet$legs(RealmList<PBLeg> value);
    public RealmList<PBUserReservation> realmGet$reservations();
    public void realmSet$reservations(RealmList<PBUserReservation> value);
    /**
     * Despite the plural name, this holds one WayPoint link, not a list.
     */
    public WayPoint realmGet$waypoints();
    public void realmSet$waypoints(WayPoint value);
    public RealmList<PBDepartureDriver> realmGet$drivers();
    public void realmSet$drivers(RealmList<PBDepartureDriver> value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
    /**
     * odd is a primitive boolean, while oddType is a separate string.
     */
    public boolean realmGet$odd();
    public void realmSet$odd(boolean value);
    public String realmGet$oddType();
    public void realmSet$oddType(String value);
    public Boolean realmGet$internal();
    public void realmSet$internal(Boolean value);
    /**
     * Community and super-community ids are plain string lists, next to a single superCommunityId
     * string.
     */
    public RealmList<String> realmGet$communities();
    public void realmSet$communities(RealmList<String> value);
    public String realmGet$superCommunityId();
    public void realmSet$superCommunityId(String value);
    public RealmList<String> realmGet$superCommunities();
    public void realmSet$superCommunities(RealmList<String> value);
    public PBVehicleCategory realmGet$vehicleCategory();
    public void realmSet$vehicleCategory(PBVehicleCategory value);
    /**
     * customParams and customParamsAtTheEnd share the PBParamResponse element type but are
     * separate lists, as is preTripChecklist.
     */
    public RealmList<PBParamResponse> realmGet$customParams();
    public void realmSet$customParams(RealmList<PBParamResponse> value);
    public RealmList<PBParamResponse> realmGet$customParamsAtTheEnd();
    public void realmSet$customParamsAtTheEnd(RealmList<PBParamResponse> value);
    public String realmGet$driverCode();
    public void realmSet$driverCode(String value);
    public String realmGet$token();
    public void realmSet$token(String value);
    /**
     * boardings, unboardings and tickets are primitive int counters and cannot be null.
     */
    public int realmGet$boardings();
    public void realmSet$boardings(int value);
    public int realmGet$unboardings();
    public void realmSet$unboardings(int value);
    public int realmGet$tickets();
    public void realmSet$tickets(int value);
    public Boolean realmGet$assistantAssignsSeat();
    public void realmSet$assistantAssignsSeat(Boolean value);
    public String realmGet$observations();
    public void realmSet$observations(String value);
    public String realmGet$comments();
    public void realmSet$comments(String value);
    public String realmGet$reason();
    public void realmSet$reason(String value);
    public int realmGet$rounds();
    public void realmSet$rounds(int value);
    public RealmList<PBParamResponse> realmGet$preTripChecklist();
    public void realmSet$preTripChecklist(RealmList<PBParamResponse> value);
    public RealmList<PBEnabledSeats> realmGet$enabledSeats();
    public void realmSet$enabledSeats(RealmList<PBEnabledSeats> value);
    /**
     * canResume and previouslyActive are primitive booleans and never null.
     */
    public boolean realmGet$canResume();
    public void realmSet$canResume(boolean value);
    public boolean realmGet$previouslyActive();
    public void realmSet$previouslyActive(boolean value);
    /**
     * A list of PBDepartureStateHistory entries, each holding a state, its date, and driver and
     * provider ids.
     */
    public RealmList<PBDepartureStateHistory> realmGet$stateHistory();
    public void realmSet$stateHistory(RealmList<PBDepartureStateHistory> value);
    /**
     * serviceCost is kept as a String, not a number.
     */
    public String realmGet$serviceCost();
    public void realmSet$serviceCost(String value);
    /**
     * passengersLinked and passengersToLink are two separate lists of the same PBValidation type.
     */
    public RealmList<PBValidation> realmGet$passengersLinked();
    public void realmSet$passengersLinked(RealmList<PBValidation> value);
    public RealmList<PBValidation> realmGet$passengersToLink();
    public void realmSet$passengersToLink(RealmList<PBValidation> value);
    public boolean realmGet$scheduled();
    public void realmSet$scheduled(boolean value);
    public String realmGet$routeId();
    public void realmSet$routeId(String value);
    /**
     * Despite the name, offlineLocations holds PBDepartureFence records, each with entry and exit
     * times and coordinates.
     */
    public RealmList<PBDepartureFence> realmGet$offlineLocations();
    public void realmSet$offlineLocations(RealmList<PBDepartureFence> value);
    /**
     * A single link to a PBOfflineSyncDeparture object.
     */
    public PBOfflineSyncDeparture realmGet$offlineSync();
    public void realmSet$offlineSync(PBOfflineSyncDeparture value);
    public String realmGet$destinationPlaceLongName();
    public void realmSet$destinationPlaceLongName(String value);
    public String realmGet$destinationPlaceShortName();
    public void realmSet$destinationPlaceShortName(String value);
}
