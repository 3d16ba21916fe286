/*
 * Downloads a podcast RSS feed on a shared thread pool, pulls episodes out of each item block with
 * regular expressions, and reports the result on the main thread. fetchRssEpisodes calls the
 * listener's onStart on the caller's thread, queues the download and parse on EXECUTOR, and then
 * posts onEnd through MAIN_HANDLER, also after an exception. cleanText strips CDATA markers, tags
 * and a few entities from each extracted text field. Items with no audio link are skipped, and
 * success is true only when at least one episode was built.
 */
package net.norlato.radiodroid2.podcast;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * كلاس مسؤول عن جلب ملفات الـ RSS للبودكاست وقراءتها في الخلفية (Background Thread) بشكل بسيط.
 */
public class RssParserHelper {

    private static final String TAG = "RssParserHelper";

    /**
     * A cached pool creates threads on demand and reuses idle ones, so concurrent fetches run in
     * parallel; it is static and shared by every call.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so anything posted here, such as onEnd, runs on the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * واجهة البرمجة (Interface) لإخبار الواجهات الرسومية (Views) عند الانتهاء من التحميل
     */
    public interface RssListener {
        void onStart();
        /**
         * success is false after an exception or when no item had audio; after an exception,
         * episodes may still hold the items parsed before the failure.
         */
        void onEnd(boolean success, ArrayList<ItemPodcastEpisode> episodes);
    }

    /**
     * الدالة الرئيسية لجلب الحلقات من رابط الـ RSS
     */
    public static void fetchRssEpisodes(String rssUrl, String fallbackImageUrl, RssListener listener) {
        if (listener != null) {
            // Runs synchronously, before the background task is queued.
            listener.onStart();
        }

        EXECUTOR.execute(() -> {
            ArrayList<ItemPodcastEpisode> episodes = new ArrayList<>();
            boolean success = false;
            HttpURLConnection connection = null;

            try {
                URL url = new URL(rssUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Android; Podcasts)");
                // Both limits are 15000 ms; the read timeout applies to each blocking read, so
                // only a stall, not a slow steady download, ends in the catch.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.connect();

                // تحميل المحتوى النصي بالكامل كخيط واحد (String) ليكون أفضل للربط بـ Regex
                InputStream is = connection.getInputStream();
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // stream as one token; an empty body gives "" through hasNext.
                Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
                String xmlData = scanner.hasNext() ? scanner.next() : "";
                is.close();

                // البحث عن جميع حالات العناصر (Items) في الخلاصة
                Pattern itemPattern = Pattern.compile("<item[\\s\\S]*?<\\/item>", Pattern.CASE_INSENSITIVE);
                // The lazy [\s\S]*? spans newlines without DOTALL and stops at the nearest closing
                // tag, so each match is one item.
                Matcher itemMatcher = itemPattern.matcher(xmlData);

                while (itemMatcher.find()) {
                    String itemBlock = itemMatcher.group(0);
                    if (itemBlock == null) continue;

                    // 1. استخراج العنوان (Title)
                    String title = "حلقة بودكاست";
                    // DOTALL lets a title span lines; with no title tag the default label is kept.
                    Matcher titleMatcher = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(itemBlock);
                    if (titleMatcher.find()) {
                        title = cleanText(titleMatcher.group(1));
                    }

                    // 2. استخراج رابط الملف الصوتي (Enclosure URL)
                    String audioUrl = "";
                    // Takes the first url= attribute in the item, quoted with either quote type,
                    // on whatever tag carries it.
                    Matcher enclosureMatcher = Pattern.compile("url=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE).matcher(itemBlock);
                    if (enclosureMatcher.find()) {
                        audioUrl = enclosureMatcher.group(1);
                    }

                    if (audioUrl == null || audioUrl.isEmpty()) {
                        Matcher urlMatcher = Pattern.compile("https?://[^\\s\"<]+\\.(?:mp3|m4a|aac)", Pattern.CASE_INSENSITIVE).matcher(itemBlock);
                        if (urlMatcher.find()) {
                            audioUrl = urlMatcher.group(0);
                        }
                    }

                    if (audioUrl == null || audioUrl.isEmpty()) {
                        continue; // تجاهل العناصر التي لا تحتوي على ملف صوتي
                    }

                    // 3. استخراج المدة الزمنية (Duration)
                    String duration = "";
                    // Without DOTALL a duration split across lines is not found and stays "".
                    Matcher durationMatcher = Pattern.compile("<itunes:duration>(.*?)</itunes:duration>", Pattern.CASE_INSENSITIVE).matcher(itemBlock);
                    if (durationMatcher.find()) {
                        duration = cleanText(durationMatcher.group(1));
                    }

                    // 4. استخراج التاريخ (PubDate)
                    String pubDate = "";
                    Matcher dateMatcher = Pattern.compile("<pubDate>(.*?)</pubDate>", Pattern.CASE_INSENSITIVE).matcher(itemBlock);
                    if (dateMatcher.find()) {
                        String rawDate = cleanText(dateMatcher.group(1));
                        // For the usual form "Day, DD Mon YYYY hh:mm:ss zone", 16 characters keep
                        // everything up to the year and drop the time and zone.
                        if (rawDate.length() > 16) {
                            pubDate = rawDate.substring(0, 16); // نأخذ أول 16 حرفاً من التاريخ فقط
                        } else {
                            pubDate = rawDate;
                        }
                    }

                    // 5. استخراج الوصف (Description)
                    String description = "";
                    Matcher descMatcher = Pattern.compile("<description>(.*?)</description>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(itemBlock);
                    if (descMatcher.find()) {
                        description = cleanText(descMatcher.group(1));
                    }

                    // 6. استخراج صورة الحلقة الخاصة (Item Image)
                    String imageUrl = fallbackImageUrl;
                    // An itunes:image href overrides the caller's fallback, which passes through
                    // unchanged when absent, null included.
                    Matcher itunesImageMatcher = Pattern.compile("<itunes:image[^>]*href=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE).matcher(itemBlock);
                    if (itunesImageMatcher.find()) {
                        imageUrl = itunesImageMatcher.group(1);
                    }

                    episodes.add(new ItemPodcastEpisode(title, audioUrl, description, duration, pubDate, imageUrl));
                }
                success = !episodes.isEmpty();

            } catch (Exception e) {
                // Any failure, from a malformed URL to an HTTP error, lands here and leaves
                // success false.
                Log.e(TAG, "Error parsing RSS feed from: " + rssUrl, e);
            } finally {
                if (connection != null) {
                    // In finally, so the connection is released on success and on failure.
                    connection.disconnect();
                }
            }

            // The lambda needs an effectively final copy of success.
            final boolean finalSuccess = success;
            MAIN_HANDLER.post(() -> {
                if (listener != null) {
                    listener.onEnd(finalSuccess, episodes);
                }
            });
        });
    }

    /**
     * دالة مساعدة لتنظيف النصوص من وسوم الـ CDATA والمسافات الزائدة وترميزات الـ HTML
     */
    private static String cleanText(String text) {
        // Absent groups yield "" rather than null.
        if (text == null) return "";
        // إزالة الـ CDATA
        String cleaned = text.replaceAll("<!\\[CDATA\\[|\\]\\]>", "").trim();
        // إزالة وسوم الـ HTML المتبقية البسيطة (مثل <br>, <p>)
        cleaned = cleaned.replaceAll("<[^>]*>", "");
        // استبدال بعض الرموز الشائعة
        cleaned = cleaned.replace("&amp;", "&")
                         .replace("&lt;", "<")
                         .replace("&gt;", ">")
                         .replace("&quot;", "\"")
                         .replace("&#39;", "'");
        // CDATA markers go before tag stripping so tags inside CDATA are removed too; entities are
        // decoded last, so an encoded "&lt;b&gt;" survives as the literal "<b>".
        return cleaned.trim();
    }
}
