/*
 * Lists favorite recipes with a picture, a title and a subtitle, and passes a tap on any of these
 * three views to the OnCompleteListener as the recipe's id. Pictures come first from Picasso's
 * cache, with text_logo shown while loading, and are loaded from the network if the cache has
 * none. The context taken in onCreateViewHolder is the one that binding passes to Picasso.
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
import com.lanririo.app.R;
import com.lanririo.app.interfaces.OnCompleteListener;
import com.lanririo.app.models.greendao.Recipe;
import com.lanririo.app.util.AppUtils;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Recipe> recipes;
    /**
     * Receives getRecipeId() of the tapped recipe; one callback serves the picture, the title and
     * the subtitle.
     */
    private OnCompleteListener listener;

    public FavoriteAdapter(List<Recipe> recipes, OnCompleteListener listener) {
        this.recipes = recipes;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return recipes.size();
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.template_favorite, parent, false);
        return new FavoriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFavorite((FavoriteViewHolder) holder, position);
    }

    /**
     * The picture request starts before the texts are set; the three listeners capture this bind's
     * position and read the recipe only when tapped.
     */
    public void bindFavorite(final FavoriteViewHolder holder , final int position) {

        loadPicture(holder, position);

        holder.title.setText(recipes.get(position).getRecipeTitle());
        holder.subTitle.setText(recipes.get(position).getRecipeSubTitle());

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

    }

    // Tries the offline cache first and falls back to loading from the network
    private void loadPicture(final FavoriteViewHolder holder , final int position) {

        // The URL is worked out once and reused by the retry.
        final String url = AppUtils.ensureScheme(recipes.get(position).getRecipePicURL());

        // text_logo shows while the request runs; OFFLINE limits this request to Picasso's caches.
        Picasso.with(context)
                .load(url)
                .placeholder(R.drawable.text_logo)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(holder.picture, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {}

                    @Override
                    public void onError() {
                        // On the onError callback the load is retried without NetworkPolicy.OFFLINE and also without
                        // text_logo.
                        Picasso.with(context)
                                .load(url)
                                .into(holder.picture, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {}

                                    @Override
                                    public void onError() {
                                        // A second failure is only logged; no error drawable is
                                        // set.
                                        Log.d("Picasso", "Could not fetch image");
                                    }
                                });
                    }
                });

    }

}
