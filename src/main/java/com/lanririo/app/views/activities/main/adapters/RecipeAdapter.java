/*
 * Shows recipe cards, each with a picture, a title, a subtitle, an add-to-cart button showing the
 * price, and an overlay with how many of that recipe are in the cart and what they cost in total.
 * Cart counts are read from the local CartItem table on each bind. Taps on the picture, title,
 * subtitle or minimum-order text pass the recipe id to the listener. The add button writes the new
 * count locally, posts a CartChangedEvent on EventBus, sends the recipe to the server, and then
 * redraws every row. A recipe priced null or zero shows no button and no minimum count.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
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
import com.lanririo.app.interfaces.OnCompleteListener;
import com.lanririo.app.models.greendao.CartItem;
import com.lanririo.app.models.greendao.CartItemDao;
import com.lanririo.app.models.greendao.Recipe;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecipeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Recipe> recipes;
    /**
     * Holds the result of the most recent query in getCartCount; only that method reads it.
     */
    private List<CartItem> cartItems = null;
    private OnCompleteListener listener;
    /**
     * Position whose add is in progress, or -1 when none: it is set by an add click and cleared
     * 500 ms later.
     */
    private int addingIndex = -1;

    public RecipeAdapter(List<Recipe> recipes, OnCompleteListener listener) {
        this.recipes = recipes;
        this.listener = listener;
    }

    private int getCartCount(long recipeId) {
        // The query already filters on RecipeId; the loop then returns the first matching row's
        // count, or 0 when the recipe has no row in the cart.
        cartItems = LanririoApp.getInstance().getDaoSession().getCartItemDao().queryBuilder().where(CartItemDao.Properties.RecipeId.eq(recipeId)).list();

        for (CartItem item : cartItems) {
            if (item.getRecipeId().equals(recipeId)) {
                return item.getCount();
            }
        }
        return 0;
    }

    private void sendRecipeToCart(long recipeId) {
        // Retrofit's enqueue runs the request asynchronously; only a successful response updates
        // the local row with the item the server returns, and a failed call leaves the locally
        // written count as it is.
        LanririoApp.getApi().addRecipeToCart(AppPrefs.getAuthorizationHeader(context), recipeId).enqueue(new Callback<CartItem>() {
            @Override
            public void onResponse(Call<CartItem> call, Response<CartItem> response) {
                if (response.isSuccessful()) {
                    LanririoApp.getInstance().getDaoSession().update(response.body());
                }
            }

            @Override
            public void onFailure(Call<CartItem> call, Throwable t) {

            }
        });
    }

    private void bindOverPicture(final RecipeViewHolder holder, final int position) {
        // Example: a count of 2 at a price of 12000 makes the overlay show 2 and the total
        // "24,000".
        int count = getCartCount(recipes.get(position).getRecipeId());
        if (count == 0) {
            holder.overPicture.setVisibility(View.INVISIBLE);
        } else {
            holder.overPicture.setVisibility(View.VISIBLE);
            holder.overPicture.setText(String.format(context.getString(R.string.template_over_picture_count), count, formatPrice(recipes.get(position).getPrice() * count)));
        }
    }

    /**
     * Inserts a separator before every group of three digits: 950 becomes "950", 12000 becomes
     * "12,000" and 1234567 becomes "1,234,567".
     */
    private String formatPrice(int price) {
        String priceText = "";
        if (price < 1000) {
            priceText = String.valueOf(price);
        } else {
            String digits = String.valueOf(price);
            int length = digits.length();
            // Digits are cut from the full number's text, so inner zeros survive: 1005 gives
            // formatPrice(1) plus "," plus "005", which is "1,005". Any value under 1000,
            // negatives included, is returned as plain digits.
            priceText = formatPrice(price / 1000) + "," + digits.substring(length - 3);
        }
        return priceText;
    }

    private void loadPicture(final RecipeViewHolder holder, final int position) {
        final String url = AppUtils.ensureScheme(recipes.get(position).getRecipePicURL());
        // Try the cached copy first, then fall back to the network
        Picasso.with(context)
                .load(url)
                .placeholder(R.drawable.text_logo)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(holder.picture, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        Picasso.with(context)
                                .load(url)
                                .into(holder.picture, new com.squareup.picasso.Callback() {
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
        return recipes.size();
    }

    public RecipeViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_recipe, parent, false);
        RecipeViewHolder viewHolder = new RecipeViewHolder(view);

        // The bar is made indeterminate and tinted white once per holder, so each bind or click
        // only has to toggle its visibility.
        viewHolder.progressBar.setIndeterminate(true);
        viewHolder.progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        return viewHolder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        onRecipeRecycled((RecipeViewHolder) holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecipe((RecipeViewHolder) holder, position);
    }

    public void onRecipeRecycled(RecipeViewHolder holder) {
        super.onViewRecycled(holder);
        Log.d("TAG", "onViewRecycled");
    }

    public void bindRecipe(final RecipeViewHolder holder, final int position) {
        if (position == getItemCount() - 1) { // The last item shows extra space below it
            holder.extraSpace.setVisibility(View.VISIBLE);
        } else {
            holder.extraSpace.setVisibility(View.GONE);
        }

        loadPicture(holder, position);
        holder.title.setText(recipes.get(position).getRecipeTitle());
        holder.subTitle.setText(recipes.get(position).getRecipeSubTitle());
        // The price is a boxed Integer, so it is checked for null and then compared with equals(0)
        // rather than ==.
        if (recipes.get(position).getPrice() == null || recipes.get(position).getPrice().equals(0)) {
            holder.addRecipeToCart.setVisibility(View.GONE);
            holder.minimumOrderCount.setVisibility(View.GONE);
        } else {
            holder.addRecipeToCart.setVisibility(View.VISIBLE);
            holder.minimumOrderCount.setVisibility(View.VISIBLE);
            holder.addRecipeToCart.setText(String.format(context.getString(R.string.template_add_to_cart_button), formatPrice(recipes.get(position).getPrice())));
            holder.minimumOrderCount.setText(String.format(context.getString(R.string.template_minimum_order_count), recipes.get(position).getMinimumOrderCount()));
        }
        bindOverPicture(holder, position);

        // The picture, title, subtitle and minimum-order text all report the same recipe id to the
        // listener.
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onComplete(recipes.get(position).getRecipeId());
            }
        });

        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onComplete(recipes.get(position).getRecipeId());
            }
        });

        holder.subTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onComplete(recipes.get(position).getRecipeId());
            }
        });

        holder.minimumOrderCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onComplete(recipes.get(position).getRecipeId());
            }
        });

        holder.addRecipeToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addingIndex = position;
                holder.progressBar.setVisibility(View.VISIBLE);
                // The overlay is shown empty while the add is running; the notifyDataSetChanged at
                // the end rebinds it with the new count.
                holder.overPicture.setVisibility(View.VISIBLE);
                holder.overPicture.setText("");
                CartItem item = new CartItem();
                item.setRecipeId(recipes.get(position).getRecipeId());
                int count = getCartCount(recipes.get(position).getRecipeId());
                // The first add stores the minimum order count, and later adds step it up; for
                // example, with minimum 2 and step 1, taps store 2, then 3, then 4.
                if (count == 0) {
                    item.setCount(recipes.get(position).getMinimumOrderCount());
                } else {
                    item.setCount(count + recipes.get(position).getOrderStep());
                }

                // The row is written before the event is posted, so any subscriber that reads the
                // cart when the event arrives sees the new count.
                LanririoApp.getInstance().getDaoSession().insertOrReplace(item);
                EventBus.getDefault().post(new CartChangedEvent());
                sendRecipeToCart(recipes.get(position).getRecipeId());

                // The Handler is created on the click's thread, so it hides this holder's progress
                // bar and clears addingIndex there after 500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.progressBar.setVisibility(View.GONE);
                        addingIndex = -1;
                    }
                }, 500);
                // Rebinds every row, so each overlay and count is read again from the stored cart.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
