/*
 * Keeps the list of saved radio recordings: the files of the record folder, newest first. Each
 * rescan notifies the observers of getSavedRecordingsObservable.
 */
package net.norlato.radiodroid2.recording;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;

public class RecordingsManager {
    /**
     * java.util.Observable keeps setChanged protected, so this subclass lets the manager mark a
     * change before notifying.
     */
    private static class RecordingsObservable extends Observable {
        void notifyChanged() {
            setChanged();
            notifyObservers();
        }
    }

    private final RecordingsObservable savedRecordingsObservable = new RecordingsObservable();
    private final List<DataRecording> savedRecordings = new ArrayList<>();

    /**
     * The folder recordings are saved in; PodcastDownloadManager keeps its Podcasts folder under it.
     */
    public static String getRecordDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Recordings");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public Observable getSavedRecordingsObservable() {
        return savedRecordingsObservable;
    }

    /**
     * Rereads the record folder. Folders in it, such as Podcasts, are no recordings and are left out.
     */
    public void updateRecordingsList() {
        List<DataRecording> list = new ArrayList<>();
        File[] files = new File(getRecordDir()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.isFile()) continue;
                DataRecording recording = new DataRecording();
                recording.Name = file.getName();
                recording.Time = new Date(file.lastModified());
                recording.sizeBytes = file.length();
                list.add(recording);
            }
        }
        list.sort((a, b) -> b.Time.compareTo(a.Time));
        synchronized (savedRecordings) {
            savedRecordings.clear();
            savedRecordings.addAll(list);
        }
        savedRecordingsObservable.notifyChanged();
    }

    public List<DataRecording> getSavedRecordings() {
        synchronized (savedRecordings) {
            return new ArrayList<>(savedRecordings);
        }
    }

    public long getTotalSizeBytes() {
        long total = 0;
        for (DataRecording recording : getSavedRecordings()) {
            total += recording.sizeBytes;
        }
        return total;
    }
}
