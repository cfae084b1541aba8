package de.taltatro.tuis.android.synchronization;

import de.taltatro.tuis.android.util.Callback;
import de.taltatro.tuis.android.util.Invokable;
import de.taltatro.tuis.android.util.Logger;
import de.taltatro.tuis.android.util.http.HttpRequestUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RequestHelper {

    private static Logger log = Logger.get(RequestHelper.class);

    /**
     * No fraction and no zone in the pattern, so the fraction is cut off before parsing and the
     * time is read in the device's default zone.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    private String baseUrl;
    private Date currentVersion;
    private Callback<RequestResult> callback;

    /**
     * Counts outstanding content requests; set before any of them is sent.
     */
    private int pendingRequests = 0;

    private EnumMap<ContentType, String> urls = new EnumMap<>(ContentType.class);
    private EnumMap<ContentType, JSONArray> results = new EnumMap<>(ContentType.class);
    private Date lastUpdate;

    /**
     * Creates a new {@link RequestHelper} used to send multiple JSON requests.
     *
     * @param baseUrl Base url of the server REST interface.
     * @param currentVersion Current data base version.
     * @param callback Will get called when the requests are complete.
     */
    public RequestHelper(String baseUrl, Date currentVersion, Callback<RequestResult> callback) {
        this.baseUrl = baseUrl;
        this.currentVersion = currentVersion;
        this.callback = callback;
    }

    /**
     * Sends all necessary requests to the server. The base url will be requested first to retrieve all URLs for the
     * interface. After this has been complete it will request the last update to check if the latest
     * data base version is newer than the given version (See {@link #RequestHelper(String, Date, Callback)}).
     * If the version is newer the other requests to get the content will be sent, otherwise the request is complete.
     */
    public void sendRequests() {
        // request the base url first
        requestJsonObject(baseUrl, json -> {

            // set urls for every request
            urls.put(ContentType.AssistanceLevels, json.getString("AssistanceLevels"));
            // getString throws when a key is missing. The wrapper around this handler then
            // finishes with that exception.
            urls.put(ContentType.Sites, json.getString("Sites"));
            urls.put(ContentType.Equipment, json.getString("Equipment"));
            urls.put(ContentType.Materials, json.getString("HazardousMaterial"));
            urls.put(ContentType.Locations, json.getString("Locations"));

            // request the last update
            requestJsonObject(json.getString("LastUpdate"), result -> onLastUpdateRequestFinished(result));
        });
    }

    /**
     * This method will be called when the last update request has been complete. It will then decide
     * if it should send update requests or if the given data base version is already up to date. If so it will not send
     * any further requests and just return the given data base version without any content. If not update requests
     * will be send.
     *
     * @param result Result of the last update request.
     * @throws ParseException Occurs if the last update could not be parsed.
     * @throws JSONException Occurs if the JSON result cannot be parsed.
     */
    private void onLastUpdateRequestFinished(JSONObject result) throws Exception {
        // Kept in a field because the final result is built from it after the content requests
        // complete.
        lastUpdate = getLatestVersion(result);

        // update is required if current version doesn't exist or if it's older than server version
        boolean updateRequired = currentVersion == null || currentVersion.before(lastUpdate);

        log.debug("Current version: %s, Latest version: %s, update required: %s", currentVersion, lastUpdate, updateRequired);

        // if it's not required, just finish the request without actually having any results
        if (updateRequired) {
            // request all other results
            sendUpdateRequests();
        } else {
            // Null data makes RequestResult.isUpdateRequired false.
            finish(null, new RequestResult(lastUpdate, null));
        }
    }

    /**
     * Reads the "LastUpdate" value from the given JSON object and parses the corresponding date. The date
     * which will be returned has no milliseconds.
     *
     * @param obj Content received from the web server to get the latest version from.
     * @return The date which represents the latest version on the data base.
     * @throws ParseException Occurs if the "LastUpdate" content of the web server could not
     *                        be parsed.
     * @throws JSONException Occurs if the content could not be parsed as JSON.
     */
    private Date getLatestVersion(JSONObject obj) throws ParseException, JSONException {
        String dateString = obj.getString("LastUpdate");
        // Cuts at the last '.', so ".123" is dropped. Without a '.', substring throws;
        // onRequestComplete reports that through finish.
        dateString = dateString.substring(0, dateString.lastIndexOf('.'));

        return DATE_FORMAT.parse(dateString);
    }

    /**
     * Sends all necessary requests to update the data of the client after the last update of the
     * web server is newer that the version passed to the {@link RequestHelper}.
     */
    private void sendUpdateRequests() {
        List<ContentType> contentsToRequest = Arrays.asList(
                ContentType.AssistanceLevels,
                ContentType.Sites,
                ContentType.Equipment,
                ContentType.Locations,
                ContentType.Materials);

        // Set before sending, so an early response cannot bring the count to zero too soon.
        pendingRequests = contentsToRequest.size();

        // create a http request for every content type individually
        for (ContentType type : contentsToRequest) {
            requestJsonArray(urls.get(type), json -> onRequestComplete(type, json));
        }
    }

    /**
     * Called when a update request is complete. It will save the result of the request in the results dictionary. If
     * the update request is the last one, it will complete the whole request.
     *
     * @param type Request type specifying the content which has been requested.
     * @param json Result of the request, can be empty.
     */
    private synchronized void onRequestComplete(ContentType type, JSONArray json) {
        results.put(type, json);
        pendingRequests--;

        // if it's the last request, the complete request is done
        if (pendingRequests == 0) {
            finish(null, new RequestResult(lastUpdate, results));
        }
    }

    /**
     * When this method is called, the callback will get notified and it will not be called again.
     *
     * @param e Either the exception which occurred or null.
     * @param result Either the result of the request or null.
     */
    private void finish(Exception e, RequestResult result) {
        // The callback is cleared before it is invoked. Any later error, including one thrown by
        // the callback itself, is then ignored.
        if (callback != null) {
            Callback<RequestResult> cb = callback;
            callback = null;
            cb.onFinish(e, result);
        }
    }

    /**
     * Sends a GET requests to the specified url and returns its results as a JSON object.
     *
     * @param url Url of the requests to send.
     * @param onComplete Will be called when the request is complete or when an error occurred.
     */
    private void requestJsonObject(String url, Invokable<JSONObject> onComplete) {
        HttpRequestUtil.getJsonObject(url, (e, json) -> onRequestComplete(onComplete, e, json));
    }

    /**
     * Sends a GET requests to the specified url and returns its results as a JSON array.
     *
     * @param url Url of the requests to send.
     * @param onComplete Will be called when the request is complete or when an error occurred.
     */
    private void requestJsonArray(String url, Invokable<JSONArray> onComplete) {
        HttpRequestUtil.getJsonArray(url, (e, json) -> onRequestComplete(onComplete, e, json));
    }

    /**
     * Called when a single request is complete either with an result or with an exception.
     *
     * @param onComplete Will be called when no error has occurred.
     * @param e Either the exception which occurred or null.
     * @param data Either the result of the request or null.
     * @param <T> Generic type of the expected result.
     */
    private <T> void onRequestComplete(Invokable<T> onComplete, Exception e, T data) {
        if (e != null) {
            finish(e, null);
        } else {
            try {
                // Exceptions from the handler, such as JSON or date parsing errors, end the whole
                // request through finish instead of propagating.
                onComplete.run(data);
            } catch (Exception ex) {
                finish(ex, null);
            }
        }
    }
}
