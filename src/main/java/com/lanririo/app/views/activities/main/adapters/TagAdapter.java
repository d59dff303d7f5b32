/*
 * Shows a list of recipe tags. Tapping a tag's name opens a TagFragment in the hosting
 * MainActivity, with that tag in its arguments. The context this needs is taken from the parent
 * when a holder is created, which RecyclerView does before binding it.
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
import com.lanririo.app.models.greendao.RecipeTag;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.main.fragments.TagFragment;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter {

    private List<RecipeTag> tags;
    private Context context;

    public TagAdapter(List<RecipeTag> tags) {
        this.tags = tags;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public TagViewHolder createTagViewHolder(ViewGroup parent, int viewType) {
        // Saved for the click handler, which casts it to MainActivity, so the list must be shown
        // inside a MainActivity or a click throws ClassCastException.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_tag, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTagViewHolder((TagViewHolder) holder, position);
    }

    public void bindTagViewHolder(TagViewHolder viewHolder, final int position) {
        viewHolder.tagName.setText(tags.get(position).getTagName());



        // Each bind sets a new listener in place of the old one, so a recycled holder opens the
        // tag at its current position.
        viewHolder.tagName.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "tagName " + tags.get(position).getTagName());
                Log.d("TAG", "tagName " + tags.get(position).getTagId());

                TagFragment tagFragment = new TagFragment();

                Bundle bundle = new Bundle();
                // The whole RecipeTag goes into the arguments, serialized under the key
                // TAG_OBJECT.
                bundle.putSerializable("TAG_OBJECT" , tags.get(position));
                tagFragment.setArguments(bundle);


                MainActivity mainActivity = (MainActivity) context;

                mainActivity.openFragment(tagFragment);





            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagViewHolder(parent, viewType);
    }
}
