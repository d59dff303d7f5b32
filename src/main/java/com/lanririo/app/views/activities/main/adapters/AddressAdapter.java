/*
 * Lists saved addresses and, depending on the selectable flag given at construction, either lets
 * the user pick one or opens the tapped one for editing. onCreateViewHolder inflates
 * template_address and keeps the parent's context, which bindAddress then uses for the string
 * templates and for the cast to MainActivity, so a holder must be created before any bind. In
 * selection mode a tap posts SelectAddressEvent on the default EventBus and moves the tick from
 * the remembered holder to the tapped one. selectedPosition lets a row that is bound again show
 * its tick.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanririo.app.R;
import com.lanririo.app.events.SelectAddressEvent;
import com.lanririo.app.models.Address;
import com.lanririo.app.util.AddressEditModes;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.main.fragments.settings.EditAddressFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Address> addresses;
    /**
     * Holder that currently shows the tick, so select can hide it before ticking another row; set
     * both by select and when bindAddress binds the selected position again.
     */
    private AddressViewHolder selectedHolder;
    private boolean selectable = false;
    /**
     * -1 means nothing is picked yet; binding shows the tick on this row only.
     */
    private int selectedPosition = -1;

    public AddressAdapter(List<Address> addresses, boolean selectable) {
        this.addresses = addresses;
        this.selectable = selectable;
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.template_address, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAddress((AddressViewHolder) holder, position);
    }

    /**
     * Fills the three texts through formatted string templates, restores the tick from
     * selectedPosition, and installs listeners that capture this bind's holder and position.
     */
    public void bindAddress(final AddressViewHolder holder, final int position) {

        holder.address.setText(String.format(context.getString(R.string.template_address), addresses.get(position).getAddress()));
        holder.fullName.setText(String.format(context.getString(R.string.template_full_name), addresses.get(position).getFullName()));
        holder.phoneNumber.setText(String.format(context.getString(R.string.template_phone_number), addresses.get(position).getTel()));
        // Example: with selectedPosition 2, binding row 2 shows the tick and points selectedHolder
        // at this holder, while every other row hides its tick, so a reused view does not keep an
        // old tick.
        if (position == selectedPosition) {
            showTick(holder);
            selectedHolder = holder;
        } else {
            hideTick(holder);
        }

        holder.addressTemplateContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (selectable){
                    select(holder, position);
                } else {
                    // Not in selection mode: open the address for editing
                    EditAddressFragment fragment = EditAddressFragment.newInstance();
                        Bundle bundle = new Bundle();
                        // putSerializable needs Address to be Serializable; the Address and the
                        // edit mode travel to the fragment as its arguments under these two keys.
                        bundle.putSerializable("OBJ_ADDRESS", addresses.get(position));
                        bundle.putInt("MODE_ADDRESS", AddressEditModes.MODE_EDIT);
                        fragment.setArguments(bundle);
                        ((MainActivity) context).openFragment(fragment);
                    }

                }

        });

        holder.addressTemplateContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press only logs the address id; returning false reports the long press as
                // not consumed.
                Log.d("TAG", "onLongClick " + addresses.get(position).getId());
                return false;
            }
        });

    }

    /**
     * The chosen Address is posted before the tick moves, so subscribers hear of every tap,
     * including a repeat tap on the row already selected.
     */
    private void select(AddressViewHolder holder , int position) {

        EventBus.getDefault().post(new SelectAddressEvent(addresses.get(position)));


        // Null only before the first selection, when no row has a tick to clear.
        if (selectedHolder != null) {
            hideTick(selectedHolder);
        }

        selectedHolder = holder;
        selectedPosition = position;

        showTick(holder);

    }

    private void showTick(AddressViewHolder holder) {
        holder.addressTick.setVisibility(View.VISIBLE);
    }

    private void hideTick(AddressViewHolder holder) {
        holder.addressTick.setVisibility(View.INVISIBLE);
    }

}
