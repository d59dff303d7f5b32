/*
 * Shows the cart's items as read-only rows, each with a title, a price-and-count line and the
 * recipe picture. Each bind fills the text from the item's recipe and then starts the picture
 * load. An item with no recipe gets blank text and an empty picture. The context used for string
 * templates and Picasso is taken from the parent in inflateViewHolder, so it is set once
 * RecyclerView has created a row and before that row is bound. The list is kept by reference, so
 * later changes by the caller show only after the adapter is notified.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.lanririo.app.R;
import com.lanririo.app.models.greendao.CartItem;
import com.lanririo.app.util.AppUtils;

import java.util.List;

public class FinalCartItemAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CartItem> cartItems;

    public FinalCartItemAdapter(List<CartItem> cartItems) {
        this.cartItems = cartItems;
    }

    /**
     * When the item has no recipe, any pending load is cancelled and the picture cleared. The first
     * request reads only Picasso's cache; the error callback repeats it with the normal policy so
     * the network is tried.
     */
    private void loadImage(final FinalCartItemViewHolder holder, int position) {
        if (cartItems.get(position).getRecipe() == null) {
            // Cancelling matters on recycled rows: a load started for the row's earlier item could
            // otherwise finish later and put that item's picture into this row.
            Picasso.with(context).cancelRequest(holder.picture);
            holder.picture.setImageDrawable(null);
            return;
        }
        final String url = AppUtils.ensureScheme(cartItems.get(position).getRecipe().getRecipePicURL());
        // Try the cached copy first, then fall back to the network
        Picasso.with(context)
                .load(url)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(holder.picture, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        // Same url again without the offline policy, so Picasso may fetch it over
                        // the network; if this also fails, the failure is only logged.
                        Picasso.with(context)
                                .load(url)
                                .into(holder.picture, new Callback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError() {
                                        Log.d("Picasso", "Could not fetch image");
                                    }
                                });
                    }
                });
    }

    @Override
    public int getItemCount() {
        return cartItems.size();
    }

    public FinalCartItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // The context captured here is the one bindCartItem uses for its price template and
        // loadImage uses for Picasso.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.template_final_cart_item, parent, false);
        return new FinalCartItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCartItem((FinalCartItemViewHolder) holder, position);
    }

    public void bindCartItem(FinalCartItemViewHolder holder, int position) {
        Log.d("TAG", "onBindViewHolder start " + cartItems.get(position).getCount());
        if (cartItems.get(position).getRecipe() != null) {
            holder.recipeTitle.setText(cartItems.get(position).getRecipe().getRecipeTitle());
            // The recipe price fills the template, and then " - ", the count and a unit word are
            // appended; for example, count 3 adds " - 3 " before the unit word.
            String price = String.format(context.getString(R.string.template_price_toman), cartItems.get(position).getRecipe().getPrice()) +
                    " - " + cartItems.get(position).getCount() + " عدد ";
            holder.recipePrice.setText(price);
        } else {
            // Cleared explicitly so a recycled row does not keep the previous item's title and
            // price.
            holder.recipeTitle.setText("");
            holder.recipePrice.setText("");
        }
        loadImage(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
