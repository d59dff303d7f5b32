/*
 * Lists delivery days, each holding a horizontal list of its delivery hours, and allows one hour
 * on one day to be picked across all rows. The adapter remembers the picked date, the hour id and
 * the hours adapter of the picked day. When an hour is picked on a different day, that remembered
 * adapter is cleared first. After every pick OnSelectDayHour receives the hour id, the date and
 * its Shamsi form.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanririo.app.R;
import com.lanririo.app.interfaces.OnCompleteListener;
import com.lanririo.app.interfaces.OnSelectDayHour;
import com.lanririo.app.models.settings.DeliveryDay;

import java.util.List;

public class DayAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<DeliveryDay> days;
    /**
     * -1 means nothing is picked.
     */
    private int selectedHourId = -1;
    /**
     * Delivery date of the picked day, matched against each DeliveryDay's getDeliveryDate; null
     * until the first pick.
     */
    private String selectedDate = null;
    private OnSelectDayHour listener;
    /**
     * Hours adapter that shows the current pick, kept so its selection can be cleared when another
     * day is picked.
     */
    private DeliveryHourAdapter selectedDayHoursAdapter = null;

    public DayAdapter(List<DeliveryDay> days, OnSelectDayHour listener) {
        this.days = days;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.template_day, parent,false);
        return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDay((DayViewHolder) holder, position);
    }

    public void bindDay(DayViewHolder holder, final int position) {

        holder.whichDay.setText(days.get(position).getDeliveryDayName() + " " + days.get(position).getDeliveryDateShamsi());

        // A new hours adapter is made on every bind; on the picked day it is given the picked hour
        // and becomes the current one.
        final DeliveryHourAdapter dayHoursAdapter = new DeliveryHourAdapter(days.get(position).getCustomerDeliveryHours());
        // equals is called on the day's date and not on selectedDate, so a null selectedDate
        // matches no row and no hour is preselected.
        if (days.get(position).getDeliveryDate().equals(selectedDate)) {
            dayHoursAdapter.setSelectedId(selectedHourId);
            selectedDayHoursAdapter = dayHoursAdapter;
        }
        dayHoursAdapter.setOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(Long hourId) {
                // intValue narrows the Long id to int, so an id beyond the int range would wrap.
                selectedHourId = hourId.intValue();

                // Same day: only the hour changed; this row's adapter is the current one.
                if (selectedDate != null && selectedDate.equals(days.get(position).getDeliveryDate())){
                    selectedDayHoursAdapter = dayHoursAdapter;
                    listener.onSelect(selectedHourId, selectedDate, days.get(position).getDeliveryDateShamsi());
                } else {
                    // Another day was picked: clear the hour selection of the previous day
                    if (selectedDayHoursAdapter != null) {
                        selectedDayHoursAdapter.clearSelection();
                    }

                    selectedDate = days.get(position).getDeliveryDate();
                    selectedDayHoursAdapter = dayHoursAdapter;
                    listener.onSelect(selectedHourId, selectedDate, days.get(position).getDeliveryDateShamsi());

                }

            }
        });

        // Each bind gives the row a fresh horizontal LinearLayoutManager along with the new hours
        // adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.hoursList.setLayoutManager(layoutManager);
        holder.hoursList.setAdapter(dayHoursAdapter);

    }

}
