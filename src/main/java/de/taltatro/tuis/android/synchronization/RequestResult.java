package de.taltatro.tuis.android.synchronization;

import java.util.Date;
import java.util.EnumMap;

import org.json.JSONArray;

/**
 * This class combines all the request results after a synchronization was checked.
 */
class RequestResult {

    private Date lastUpdate;
    private EnumMap<ContentType, JSONArray> data;

    /**
     * Creates a result which is already up to date and therefore does not contain any new data.
     */
    public RequestResult() {
        this(null, null);
    }

    /**
     * Creates a new result object with the follwing parameters.
     *
     * @param lastUpdate Version of the data base when all the requests were send.
     * @param data Data which has changed and needs to be updated.
     */
    public RequestResult(Date lastUpdate, EnumMap<ContentType, JSONArray> data) {
        this.lastUpdate = lastUpdate;
        this.data = data;
    }

    /**
     * RequestHelper sets lastUpdate but leaves data null when the local version is current.
     */
    public boolean isUpdateRequired() {
        return lastUpdate != null && data != null;
    }

    /**
     * These getters need data to be set; check isUpdateRequired first, because a null map throws
     * NullPointerException.
     */
    public JSONArray getAssistanceLevels() {
        return data.get(ContentType.AssistanceLevels);
    }

    public JSONArray getSites() {
        return data.get(ContentType.Sites);
    }

    public JSONArray getMaterials() {
        return data.get(ContentType.Materials);
    }

    public JSONArray getEquipment() {
        return data.get(ContentType.Equipment);
    }

    public JSONArray getLocations() {
        return data.get(ContentType.Locations);
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }
}
