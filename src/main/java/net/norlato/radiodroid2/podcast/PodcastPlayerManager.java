/*
 * Keeps one process-wide binding to PodcastPlayerService in static fields and routes playback
 * commands to it. bind works on the application context, queues callbacks until the connection
 * arrives, and creates at most one ServiceConnection at a time, while callers that arrive after
 * the connection get the live service at once. Each control method calls the bound service
 * directly when there is one, and otherwise sends an action Intent that starts the service, as a
 * foreground service from Android O on. play always starts the service with the episode extras and
 * then binds without a callback.
 */
package net.norlato.radiodroid2.podcast;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class PodcastPlayerManager {
    private static final String TAG = "PodcastPlayerManager";

    /**
     * State shared by all callers; bind and unbind are synchronized, but the control methods read
     * playerService without taking the lock.
     */
    private static PodcastPlayerService playerService;
    private static boolean isBound = false;
    private static ServiceConnection serviceConnection;

    // Callbacks waiting for the service connection
    private static final List<ServiceCallback> pendingCallbacks = new ArrayList<>();

    public interface ServiceCallback {
        void onServiceConnected(PodcastPlayerService service);
        void onServiceDisconnected();
    }

    public static synchronized void bind(Context context, ServiceCallback callback) {
        if (context == null) return;
        // The application context ties the binding to the application rather than to the calling
        // activity.
        Context appContext = context.getApplicationContext();

        // When already connected, the callback runs synchronously on the caller's thread and is
        // not queued.
        if (isBound && playerService != null) {
            if (callback != null) {
                callback.onServiceConnected(playerService);
            }
            return;
        }

        // contains uses equals, so registering the same callback object twice while connecting
        // queues it only once.
        if (callback != null && !pendingCallbacks.contains(callback)) {
            pendingCallbacks.add(callback);
        }

        // A connection is already being established, and it will deliver the queued callback.
        if (serviceConnection != null) {
            return;
        }

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast relies on PodcastPlayerService returning its LocalBinder from onBind.
                PodcastPlayerService.LocalBinder binder = (PodcastPlayerService.LocalBinder) service;
                playerService = binder.getService();
                isBound = true;

                // The list is copied before it is cleared, so a callback that calls bind again
                // cannot modify the list being iterated.
                List<ServiceCallback> callbacksToNotify = takePendingCallbacks();
                for (ServiceCallback cb : callbacksToNotify) {
                    if (cb != null) cb.onServiceConnected(playerService);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // serviceConnection is left set after a disconnect, so later bind calls only queue
                // callbacks, which are notified when this same connection reports connected again.
                playerService = null;
                isBound = false;

                List<ServiceCallback> callbacksToNotify = takePendingCallbacks();
                for (ServiceCallback cb : callbacksToNotify) {
                    if (cb != null) cb.onServiceDisconnected();
                }
            }
        };

        Intent intent = new Intent(appContext, PodcastPlayerService.class);
        // Using bindService with Flag 1 (BIND_AUTO_CREATE) establishes connection
        // and creates the service automatically
        appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /** Copies and clears the queued callbacks under the class lock that bind holds. */
    private static synchronized List<ServiceCallback> takePendingCallbacks() {
        List<ServiceCallback> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        return callbacks;
    }

    public static synchronized void unbind(Context context) {
        if (context == null) return;
        Context appContext = context.getApplicationContext();
        // A pending or disconnected connection is still registered, so it is unbound as well.
        if (serviceConnection != null) {
            try {
                // unbindService throws IllegalArgumentException for an unregistered connection; it
                // is swallowed so the static state below is reset in every case.
                appContext.unbindService(serviceConnection);
            } catch (Exception ignored) {}
            isBound = false;
            playerService = null;
            serviceConnection = null;
            pendingCallbacks.clear();
        }
    }

    /**
     * Play a new podcast episode
     */
    public static void play(Context context, String audioUrl, String title, String podcastTitle, String imageUrl, String podcastId) {
        if (context == null) return;
        Intent intent = new Intent(context, PodcastPlayerService.class);
        intent.setAction("net.norlato.radiodroid2.podcast.ACTION_PLAY_EPISODE");
        intent.putExtra("extra_audio_url", audioUrl);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_podcast_title", podcastTitle);
        intent.putExtra("extra_image_url", imageUrl);
        intent.putExtra("extra_podcast_id", podcastId);

        // From Android O on, starting a service from the background requires
        // startForegroundService, after which the service must enter the foreground itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }

        // The null callback only makes sure a connection exists, so that later controls can reach
        // the service directly.
        bind(context, null);
    }

    /**
     * Toggle play/pause
     */
    public static void toggle(Context context) {
        if (playerService != null) {
            playerService.togglePlayPause();
        } else if (context != null) {
            sendServiceAction(context, "net.norlato.radiodroid2.podcast.ACTION_TOGGLE");
        }
    }

    /**
     * Pause
     */
    public static void pause(Context context) {
        if (playerService != null) {
            playerService.pausePlayback();
        } else if (context != null) {
            sendServiceAction(context, "net.norlato.radiodroid2.podcast.ACTION_PAUSE");
        }
    }

    /**
     * Resume
     */
    public static void resume(Context context) {
        if (playerService != null) {
            playerService.resumePlayback();
        } else if (context != null) {
            sendServiceAction(context, "net.norlato.radiodroid2.podcast.ACTION_PLAY");
        }
    }

    /**
     * Seek to position (millis)
     */
    public static void seekTo(Context context, int positionMs) {
        // The target position travels as the extra_seek_pos extra when no service is bound.
        if (playerService != null) {
            playerService.seekTo(positionMs);
        } else if (context != null) {
            Intent intent = new Intent(context, PodcastPlayerService.class);
            intent.setAction("net.norlato.radiodroid2.podcast.ACTION_SEEK_TO");
            intent.putExtra("extra_seek_pos", positionMs);
            sendServiceIntent(context, intent);
        }
    }

    /**
     * Seek relative jump (+/- msec)
     */
    public static void seekRelative(Context context, int deltaMs) {
        if (playerService != null) {
            playerService.seekRelative(deltaMs);
        } else if (context != null) {
            // The fallback actions carry no amount, so any positive delta becomes the forward
            // action and zero or a negative delta the rewind action, with the jump size then
            // decided by the service.
            String action = deltaMs > 0 ? "net.norlato.radiodroid2.podcast.ACTION_FORWARD_10"
                    : "net.norlato.radiodroid2.podcast.ACTION_REWIND_10";
            sendServiceAction(context, action);
        }
    }

    /**
     * Set playback speed
     */
    public static void setSpeed(Context context, float speed) {
        if (playerService != null) {
            playerService.setSpeed(speed);
        } else if (context != null) {
            Intent intent = new Intent(context, PodcastPlayerService.class);
            intent.setAction("net.norlato.radiodroid2.podcast.ACTION_SET_SPEED");
            intent.putExtra("extra_speed", speed);
            sendServiceIntent(context, intent);
        }
    }

    /**
     * Stop playback completely
     */
    public static void stop(Context context) {
        if (playerService != null) {
            playerService.stopPlayback();
        } else if (context != null) {
            sendServiceAction(context, "net.norlato.radiodroid2.podcast.ACTION_STOP");
        }
    }

    private static void sendServiceAction(Context context, String action) {
        Intent intent = new Intent(context, PodcastPlayerService.class);
        intent.setAction(action);
        sendServiceIntent(context, intent);
    }

    /**
     * Shared start path for all fallback commands, with the same version split as play.
     */
    private static void sendServiceIntent(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static PodcastPlayerService getService() {
        return playerService;
    }

    public static boolean isPlaying() {
        // Reports false whenever no service is bound, whatever the service may be doing.
        return playerService != null && playerService.isPlaying();
    }
}
