/*
 * The Application class. It holds the one RecordingsManager of the app and reads the record folder
 * once at start, so the recordings screen has a list before its first refresh.
 */
package net.norlato.radiodroid2;

import android.app.Application;

import net.norlato.radiodroid2.recording.RecordingsManager;

public class RadioDroidApp extends Application {
    private RecordingsManager recordingsManager;

    @Override
    public void onCreate() {
        super.onCreate();
        recordingsManager = new RecordingsManager();
        recordingsManager.updateRecordingsList();
    }

    public RecordingsManager getRecordingsManager() {
        return recordingsManager;
    }
}
