/*
 * Fetches one page of podcasts from a remote endpoint on a background thread and delivers either
 * the parsed list or an error message on the main thread. fetchPodcasts builds a JSON request,
 * Base64-encodes it into a form field and posts it with a shared OkHttp client. It then maps each
 * element of the response array to an ItemPodcast, marking it followed from PodcastLocalManager.
 * Success and failure both reach the callback through MAIN_HANDLER.
 */
package net.norlato.radiodroid2.podcast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class PodcastApiClient {

    private static final String TAG = "PodcastApiClient";

    // The system property podcast.api.url points the client at another server, such as the stand-in in stubs/.
    private static final String API_URL = System.getProperty("podcast.api.url", "https://api.podcasts.example/islamic_books/api.php");
    /**
     * Key of the array inside the response's root JSON object that holds the podcast entries.
     */
    private static final String TAG_ROOT = "TAMIL_AUDIO_PRO_APP";

    /**
     * Cached pool: each fetch runs as its own task, with threads created on demand, so concurrent
     * page loads do not queue behind one another.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Shared client; a call waits at most 15 s to connect and 20 s on reads before throwing, which
     * ends in onError.
     */
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    /**
     * Each fetch posts one of these two methods, always on the main thread.
     */
    public interface PodcastListCallback {
        void onSuccess(ArrayList<ItemPodcast> podcasts);
        void onError(String error);
    }

    /**
     * Retrieves a paginated list of podcasts from the remote API server.
     *
     * @param context Calling context to cross-check local persistence subscribed status
     * @param page Pagination index
     * @param categoryId Category identifier to filter by (empty string represents any)
     * @param callback Callback executed on the main UI thread
     */
    public static void fetchPodcasts(Context context, int page, String categoryId, PodcastListCallback callback) {
        EXECUTOR.execute(() -> {
            try {
                // Construct input parameters JSON
                JSONObject inputParams = new JSONObject();
                inputParams.put("helper_name", "get_podcasts");
                // Page is sent as a string, e.g. page 2 becomes "2".
                inputParams.put("page", String.valueOf(page));
                // A null or empty categoryId leaves the key out of the request entirely.
                if (!TextUtils.isEmpty(categoryId)) {
                    inputParams.put("category_id", categoryId);
                }

                // Encode to Base64 string under "data" field parameter
                String base64Data = Base64.encodeToString(
                        inputParams.toString().getBytes(StandardCharsets.UTF_8),
                        Base64.NO_WRAP
                );

                // The encoded JSON travels as a single form field named data; NO_WRAP keeps the
                // Base64 text on one line.
                FormBody formBody = new FormBody.Builder()
                        .add("data", base64Data)
                        .build();

                Request request = new Request.Builder()
                        .url(API_URL)
                        .post(formBody)
                        .header("User-Agent", "Mozilla/5.0 (Android; EgyRadio/Podcasts)")
                        .build();

                Response response = HTTP_CLIENT.newCall(request).execute();
                // A non-2xx status or missing body is reported with the status code, e.g. 404
                // gives "Server returned response code: 404".
                if (response.isSuccessful() && response.body() != null) {
                    String responseText = response.body().string();
                    JSONObject root = new JSONObject(responseText);
                    // optJSONArray yields null when the key is absent or not an array, which leads
                    // to an empty list delivered to onSuccess, not an error.
                    JSONArray podcastsArray = root.optJSONArray(TAG_ROOT);

                    ArrayList<ItemPodcast> list = new ArrayList<>();
                    // Follow state is looked up here on the worker thread, once per item.
                    PodcastLocalManager localManager = PodcastLocalManager.getInstance(context);

                    if (podcastsArray != null) {
                        for (int i = 0; i < podcastsArray.length(); i++) {
                            // getJSONObject throws if an element is not an object, so the whole
                            // page fails into onError rather than that entry being skipped.
                            JSONObject obj = podcastsArray.getJSONObject(i);
                            String id = obj.optString("id", "");
                            String catId = obj.optString("category_id", "");
                            String catName = obj.optString("category_name", "");
                            String name = obj.optString("podcast_name", "");
                            String url = obj.optString("podcast_url", "").trim();
                            String image = obj.optString("podcast_image", "").trim().replace(" ", "%20");
                            if (image.startsWith("http://")) {
                                image = image.replaceFirst("http://", "https://");
                            }
                            String desc = obj.optString("podcast_description", "");
                            String publisher = obj.optString("publisher", "");
                            String views = obj.optString("views", "0");

                            boolean isFollowed = localManager.isSubscribed(id);

                            ItemPodcast item = new ItemPodcast(
                                    id, catId, catName, name, url, image, desc, publisher, views, isFollowed
                            );
                            list.add(item);
                        }
                    }

                    // The list is fully built on the worker before posting, so the main thread
                    // only ever sees it complete.
                    MAIN_HANDLER.post(() -> {
                        if (callback != null) {
                            callback.onSuccess(list);
                        }
                    });
                } else {
                    response.close();
                    postError(callback, "Server returned response code: " + response.code());
                }
            } catch (Exception e) {
                Log.e(TAG, "Error fetching podcasts", e);
                postError(callback, e.getMessage());
            }
        });
    }

    /**
     * Posts onError on the main thread; a null message, such as from an exception without one,
     * becomes "Unknown error".
     */
    private static void postError(PodcastListCallback callback, String error) {
        MAIN_HANDLER.post(() -> {
            if (callback != null) {
                callback.onError(error != null ? error : "Unknown error");
            }
        });
    }
}
