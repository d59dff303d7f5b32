/*
 * Binds stored cart items to rows with a count, title, price and picture, where minus at the
 * recipe's minimum order count asks for confirmation instead of lowering the count. A yes writes
 * count 0 through updateCartItem, which deletes the stored CartItem found by recipe id, and then
 * removes the item from the list. Every change reads the in-memory item first and passes the same
 * new count to the store, the row's label and the listener. Pictures are tried from Picasso's
 * cache and then from the network.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.events.CartChangedEvent;
import com.lanririo.app.interfaces.OnUpdateCountListener;
import com.lanririo.app.interfaces.confirm.Confirm;
import com.lanririo.app.interfaces.confirm.OnConfirmListener;
import com.lanririo.app.models.greendao.CartItem;
import com.lanririo.app.models.greendao.CartItemDao;
import com.lanririo.app.models.greendao.DaoSession;
import com.lanririo.app.util.AppUtils;
import com.lanririo.app.views.dialogs.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Shows cart items with plus and minus buttons; each change is written to the DAO, passed to the
 * listener and announced with CartChangedEvent.
 */
public class CartAdapter extends RecyclerView.Adapter {

    /**
     * Taken from the parent in onCreateViewHolder; binding needs it for string templates,
     * ConfirmDialog and Picasso.
     */
    private Context context;
    private List<CartItem> items;
    private OnUpdateCountListener listener;

    public CartAdapter(List<CartItem> items, OnUpdateCountListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CartItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        context = parent.getContext();

        View view = LayoutInflater.from(context).inflate(R.layout.template_cart_item, parent, false);
        return new CartItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCartItem((CartItemViewHolder) holder, position);
    }

    /**
     * The click listeners capture this bind's holder and position and read the item through
     * items.get(position) only when clicked.
     */
    public void bindCartItem(final CartItemViewHolder holder, final int position) {

        Log.d("TAG", "onBindViewHolder start " + items.get(position).getCount());

        // The title, price and picture are skipped for a null recipe.
        if (items.get(position).getRecipe() != null){
            holder.recipeTitle.setText(items.get(position).getRecipe().getRecipeTitle());
        }
        // The count is shown even when the recipe is null.
        holder.count.setText(String.valueOf(items.get(position).getCount()));
        if (items.get(position).getRecipe() != null)
            holder.recipePrice.setText(String.format(context.getString(R.string.template_price_toman), items.get(position).getRecipe().getPrice()));

        loadPicture(holder, position);

        holder.increaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The in-memory item changes first, so the stored row, the label and the listener
                // all get the same new count.
                items.get(position).increaseCount();
                int count = items.get(position).getCount();

                updateCartItem(items.get(position).getRecipeId(), count);

                holder.count.setText(String.valueOf(count));
                listener.onUpdate(items.get(position).getRecipeId(), count);
                EventBus.getDefault().post(new CartChangedEvent());

            }
        });

        holder.decreaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At the minimum order count, ask before removing the item from the cart
                if (items.get(position).getCount().equals(items.get(position).getRecipe().getMinimumOrderCount())){

                    // Reached only when the count equals the minimum; equals compares the boxed
                    // values, whereas == on two Integer objects would compare references. The
                    // alert text names the recipe and its minimum order count.
                    ConfirmDialog confirmDialog = new ConfirmDialog(context, String.format(context.getString(R.string.template_minimum_order_count_alert), items.get(position).getRecipe().getRecipeTitle(), items.get(position).getRecipe().getMinimumOrderCount()),
                            context.getString(R.string.yes), context.getString(R.string.no), new OnConfirmListener() {
                        @Override
                        public void onConfirm(Confirm confirm) {

                            // Any answer other than POSITIVE leaves the count, the store and the
                            // list unchanged.
                            if (confirm.equals(Confirm.POSITIVE)){
                                // The recipe id is read here and on the next line before
                                // items.remove(position) takes the item out of the list.
                                updateCartItem(items.get(position).getRecipeId(), 0);
                                listener.onUpdate(items.get(position).getRecipeId(), 0);
                                items.remove(position);
                                EventBus.getDefault().post(new CartChangedEvent());
                            }

                        }
                    });
                    confirmDialog.show();

                } else {

                    // Above the minimum the count drops by one and the change goes through the
                    // same steps as an increase.
                    items.get(position).decreaseCount();

                    int count = items.get(position).getCount();

                    updateCartItem(items.get(position).getRecipeId(), count);

                    holder.count.setText(String.valueOf(count));
                    listener.onUpdate(items.get(position).getRecipeId(), count);
                    EventBus.getDefault().post(new CartChangedEvent());

                }

            }
        });

    }

    // A count of 0 deletes the stored cart item
    private void updateCartItem(long recipeId , int count) {

        DaoSession session = LanririoApp.getInstance().getDaoSession();

        // Uses the first CartItem whose RecipeId matches; list().get(0) throws
        // IndexOutOfBoundsException when no stored row has this recipe id.
        CartItem cartItem = session.getCartItemDao().queryBuilder()
                .where(
                        CartItemDao.Properties.RecipeId.eq(
                                recipeId)
                )
                .list().get(0);

        if (count == 0){

            session.delete(cartItem);
            // Asks the RecyclerView to rebind its rows after the stored item is deleted.
            notifyDataSetChanged();
        } else {

            // The new count is set on the queried entity, which is attached to the session, and
            // then written back through the entity's own update and through the session.
            cartItem.setCount(count);
            cartItem.update();
            session.update(cartItem);
        }

    }

    // Tries the offline cache first and falls back to loading from the network
    private void loadPicture(final CartItemViewHolder holder, final int position) {
        // A null recipe has no picture URL, so no request is made.
        if (items.get(position).getRecipe() == null) {
            return;
        }

        final String url = AppUtils.ensureScheme(items.get(position).getRecipe().getRecipePicURL());

        // NetworkPolicy.OFFLINE limits this first request to Picasso's caches; the callbacks keep
        // the same holder, so the retry loads into the same ImageView.
        Picasso.with(context)
                .load(url)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(holder.picture, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {}

                    @Override
                    public void onError() {
                        // On the onError callback the cache-only request is retried without the
                        // NetworkPolicy.OFFLINE setting.
                        Picasso.with(context)
                                .load(url)
                                .into(holder.picture, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {}

                                    @Override
                                    public void onError() {
                                        // If the network load also fails, only a log line is
                                        // written and the view is not changed.
                                        Log.d("Picasso", "Could not fetch image");
                                    }
                                });
                    }
                });

    }
}
