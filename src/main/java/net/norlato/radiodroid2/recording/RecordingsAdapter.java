/*
 * Rows of the radio recordings tab: the file name, and its date with its size.
 */
package net.norlato.radiodroid2.recording;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.norlato.radiodroid2.Utils;
import net.norlato.radiodroid2.databinding.ListItemRecordingBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own row list, so changes to the caller's list show only after setRecordings runs
 * again.
 */
public class RecordingsAdapter extends RecyclerView.Adapter<RecordingsAdapter.ViewHolder> {
    private final Context context;
    private final List<DataRecording> recordings = new ArrayList<>();

    public RecordingsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces every row at once and redraws all visible rows. An empty list empties the view.
     */
    public void setRecordings(List<DataRecording> list) {
        recordings.clear();
        recordings.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // so the row's layout params come from it.
        return new ViewHolder(ListItemRecordingBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DataRecording recording = recordings.get(position);
        holder.binding.textViewTitle.setText(recording.Name);
        // A recording with no time shows only its size. Otherwise the date, in the device's date
        // format, comes first, joined by a bullet: "<date> • 1.5 KB" for 1536 bytes.
        String date = recording.Time != null ? DateFormat.getDateFormat(context).format(recording.Time) + " • " : "";
        holder.binding.textViewTime.setText(date + Utils.getReadableBytes(recording.sizeBytes));
    }

    @Override
    public int getItemCount() {
        return recordings.size();
    }

    /**
     * Holds the row binding, so binding a position only sets the two texts and looks no views up
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ListItemRecordingBinding binding;

        ViewHolder(ListItemRecordingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
