/*
 * Holds one recording's name, time and file size in bytes.
 */
package net.norlato.radiodroid2.recording;

import java.util.Date;

public class DataRecording {
    public String Name = "";
    public Date Time;
    public long sizeBytes = 0L; // حجم الملف بالبايت
}
