/*
 * Shows a category's items as image tiles with names, ordered by view order. Tapping an image
 * opens CategoryItemRecipesFragment in MainActivity. Item images load cache-first through
 * loadImage, and items without an image url get the text_logo drawable instead. The context saved
 * when a holder is created serves both the image loads and the cast in the click handler.
 */
package com.lanririo.app.views.activities.main.adapters.category;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.lanririo.app.R;
import com.lanririo.app.util.AppUtils;
import com.lanririo.app.models.category.CategoryItem;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.main.fragments.CategoryItemRecipesFragment;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CategoryItemAdapter extends RecyclerView.Adapter {

    private List<CategoryItem> items;
    private Context context;

    public CategoryItemAdapter(List<CategoryItem> items) {
        this.items = items;
        // Sorts in place, so the caller's list is reordered too; Collections.sort is stable, so
        // items with equal view order keep their relative order. For view orders 3, 1, 2 the
        // result is 1, 2, 3.
        Collections.sort(this.items, new Comparator<CategoryItem>() {
            public int compareViewOrder(CategoryItem item, CategoryItem item2) {
                // The < compares the unboxed values and equals checks the boxed ones: a lower
                // order gives -1, an equal order 0 and a higher order 1.
                return item.getViewOrder() < item2.getViewOrder() ? -1 : item.getViewOrder()
                        .equals(item2.getViewOrder()) ? 0 : 1;
            }

            @Override
            public int compare(CategoryItem o1, CategoryItem o2) {
                return compareViewOrder(o1, o2);
            }
        });
    }

    // Tries the cached image first, then falls back to loading it again without the offline policy
    private void loadImage(final CategoryItemViewHolder holder, int position) {
      // The url is scheme-corrected once, and the same string serves both the offline attempt and
      // the retry.
      final String imageUrl = AppUtils.ensureScheme(items.get(position).getImageUrl());
        Picasso.with(context).load(imageUrl)
                .placeholder(R.drawable.text_logo)
                .networkPolicy(NetworkPolicy.OFFLINE)
          .into(holder.itemImage, new Callback() {
            @Override public void onSuccess() {

            }

            @Override public void onError() {
              // The retry drops the offline policy and the placeholder, so Picasso may use the
              // network.
              Picasso.with(context).load(imageUrl).into(holder.itemImage, new Callback() {
                @Override public void onSuccess() {

                }

                @Override public void onError() {
                  // A second failure is only logged; the tile keeps whatever image it had.
                  Log.d("Picasso", "Could not fetch image");
                }
              });

            }
          });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public CategoryItemViewHolder createCategoryItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Saved for loadImage and the click handler; the click casts it to MainActivity, so the
        // list must be shown inside a MainActivity.
        context = parent.getContext();

        view = LayoutInflater.from(context).inflate(R.layout.template_category_item, parent, false);

        return new CategoryItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CategoryItemViewHolder) holder, position);
    }

    public void bindViewHolder(final CategoryItemViewHolder viewHolder, final int position) {
        viewHolder.itemName.setText(items.get(position).getName());
        Log.d("TAG", "onBindViewHolder " + items.get(position).serialize());
        Log.d("TAG", "onBindView " + items.get(position).getImageUrl());
        // The text "null" is treated like a missing url; such items show the placeholder.
        if (items.get(position).getImageUrl() != null && !items.get(position).getImageUrl().equals("null")) {
          loadImage(viewHolder, position);
        } else {
          // The drawable also goes through Picasso, which takes the place of any request still
          // pending for this ImageView from an earlier bind.
          Picasso.with(context).load(R.drawable.text_logo).into(viewHolder.itemImage);
        }



        // Each bind sets a fresh listener that holds this bind's position; the tapped item goes
        // into the fragment's arguments under CATEGORY_ITEM_OBJECT.
        viewHolder.itemImage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "onClick " + items.get(position).getId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("CATEGORY_ITEM_OBJECT" , items.get(position));

                CategoryItemRecipesFragment categoryItemRecipesFragment = new CategoryItemRecipesFragment();
                categoryItemRecipesFragment.setArguments(bundle);

                MainActivity mainActivity = (MainActivity) context;
                mainActivity.openFragment(categoryItemRecipesFragment);

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryItemViewHolder(parent, viewType);
    }
}
