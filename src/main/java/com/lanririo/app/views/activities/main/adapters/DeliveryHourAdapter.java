/*
 * Shows delivery hours as single-choice rows in a RecyclerView, in the reverse of the order they
 * were given. The adapter keeps two pieces of state: the id of the picked hour and the holder that
 * currently shows the tick. Binding and clicks update both so that only that row's tick is
 * visible. A click on a different hour moves the tick and passes the new id, as a long, to the
 * listener from setOnCompleteListener, which must be set before the first click. clearSelection
 * returns both fields to no choice.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanririo.app.R;
import com.lanririo.app.interfaces.OnCompleteListener;
import com.lanririo.app.models.settings.DeliveryHour;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeliveryHourAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<DeliveryHour> hours;
    /**
     * Id of the picked hour; -1 means none is picked, and both bindHour and clearSelection compare
     * against it.
     */
    private int selectedId = -1;
    private OnCompleteListener listener;
    /**
     * Holder currently showing the tick, kept so the next pick or clearSelection can hide it
     * without touching other rows.
     */
    private HourViewHolder selectedHolder = null;

    /**
     * Reverses a copy of the caller's list, so every adapter made over that list shows one order.
     */
    public DeliveryHourAdapter(List<DeliveryHour> hours) {
        this.hours = new ArrayList<>(hours);
        Collections.reverse(this.hours);
    }

    private void showTick(HourViewHolder holder) {
        holder.hourTick.setVisibility(View.VISIBLE);
    }

    private void hideTick(HourViewHolder holder) {
        holder.hourTick.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    public HourViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.template_hour, parent, false);
        return new HourViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHour((HourViewHolder) holder, position);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Marks an hour as picked before its row is bound, e.g. when a day row is bound again.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public void bindHour(final HourViewHolder holder, final int position) {
        holder.whichHour.setText(hours.get(position).getDeliveryHour());
        // A recycled row shows the tick only if it now holds the picked hour.
        if (selectedId == hours.get(position).getId()) {
            showTick(holder);
            selectedHolder = holder;
        } else {
            hideTick(holder);
        }
        holder.hourContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the hour that is already picked does nothing, so the listener hears
                // each choice only once.
                if (selectedId != hours.get(position).getId()) {
                    if (selectedHolder != null) {
                        hideTick(selectedHolder);
                    }
                    showTick(holder);
                    selectedId = hours.get(position).getId();
                    selectedHolder = holder;
                    // The id is widened to long for the listener, e.g. hour id 7 arrives as 7L.
                    listener.onComplete((long) selectedId);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void clearSelection() {
        // With no pick (-1) this does nothing; otherwise the saved holder's tick is hidden and
        // both fields go back to no choice.
        if (selectedId != -1) {
            hideTick(selectedHolder);
            selectedHolder = null;
            selectedId = -1;
        }
    }
}
