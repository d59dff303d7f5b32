/*
 * Shows the recipes carrying one tag. The tag comes from the fragment arguments, the header shows
 * its name, and one request fills a list shared with the RecyclerView's adapter. Replies are
 * applied only while the screen is resumed. EventBus delivery is limited to the resumed period,
 * during which cart changes redraw the rows and the header count. Tapping a recipe opens its
 * details as an archive entry.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.events.CartChangedEvent;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.interfaces.OnCompleteListener;
import com.lanririo.app.models.TagResponse;
import com.lanririo.app.models.greendao.Recipe;
import com.lanririo.app.models.greendao.RecipeTag;
import com.lanririo.app.models.querybody.TagQuery;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.main.adapters.RecipeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TagFragment extends FragmentWithHeader {

    private Unbinder unbinder;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.tag_recipe_items)
    RecyclerView tagRecipeItems;


    /**
     * One list instance for the fragment's lifetime. loadRecipes changes its contents in place
     * instead of assigning a new list, since this is the instance handed to the adapter.
     */
    private List<Recipe> recipes = new ArrayList<>();
    private RecipeAdapter recipeAdapter;

    private RecipeTag tag;


    /**
     * Expects a RecipeTag stored under "TAG_OBJECT"; without it tag is null and onViewCreated
     * fails when it reads the tag name. onCreateView calls this first so tag is set before
     * onViewCreated runs.
     */
    private void loadTagFromArguments() {
        tag = (RecipeTag) getArguments().getSerializable("TAG_OBJECT");
    }

    /**
     * Handed to pendingReply when a reply came while paused and was dropped, so that
     * the recipes are asked for again on resume.
     */
    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            loadRecipes();
        }
    };

    /**
     * Each call issues a new request for the tag id and shows the progress bar until a reply is
     * handled while resumed.
     */
    private void loadRecipes() {
        progressBar.setVisibility(View.VISIBLE);
        LanririoApp.getApi().getListOfThisTag(new TagQuery(tag.getTagId())).enqueue(new Callback<TagResponse>() {
            @Override
            public void onResponse(Call<TagResponse> call, Response<TagResponse> response) {
                // Replies that arrive while paused are dropped, so no views are touched after the
                // screen leaves; the recipes are asked for again on resume.
                if(resumed) {
                    progressBar.setVisibility(View.INVISIBLE);
                    // A non-2xx reply only hides the progress bar; the previous rows stay and no
                    // message is shown.
                    if (response.isSuccessful()) {
                        // Clearing before adding makes the list mirror the latest reply rather
                        // than accumulate: two loads of five recipes leave five rows, not ten.
                        recipes.clear();
                        recipes.addAll(response.body().getTagRecipes());
                        // Every loaded recipe is marked with the week "Archive", the same value
                        // passed as RECIPE_SELECTED_WEEK when a row is opened.
                        for (Recipe recipe : recipes) {
                            recipe.setSelectedWeek("Archive");
                        }
                        recipeAdapter.notifyDataSetChanged();
                    }
                } else {
                    pendingReply = reload;
                }
            }

            @Override
            public void onFailure(Call<TagResponse> call, Throwable t) {
                if(resumed) {
                    ToastHelper.showToast(getActivity(), "به نظر مشکلی پیش اومده", Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    pendingReply = reload;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadTagFromArguments();
        View view = inflater.inflate(R.layout.fragment_tag, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        templateHeaderTitle.setText(tag.getTagName());

        AnalyticsEvents.logViewItemListTag(tag.getTagName(), tag.getTagId());

        // The listener receives the id of the tapped recipe and opens its details through
        // MainActivity, so this fragment must be hosted by MainActivity.
        recipeAdapter = new RecipeAdapter(recipes, new OnCompleteListener() {
            @Override
            public void onComplete(Long selectedRecipe) {
                RecipeDetailsFragment recipeDetailsFragment = RecipeDetailsFragment.newInstance();
                Bundle arguments = new Bundle();
                arguments.putLong("RECIPE_ID", selectedRecipe);
                arguments.putString("RECIPE_SELECTED_WEEK", "Archive");
                recipeDetailsFragment.setArguments(arguments);
                ((MainActivity) getActivity()).openFragment(recipeDetailsFragment);
            }
        });
        tagRecipeItems.setLayoutManager(new LinearLayoutManager(getActivity()));
        tagRecipeItems.setAdapter(recipeAdapter);

        // recipeAdapter is assigned above before loading starts, because the reply handler calls
        // it.
        loadRecipes();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Called for each CartChangedEvent while registered; rows are redrawn and the header's cart
     * count is updated.
     */
    @Subscribe
    public void onEvent(CartChangedEvent event) {
        recipeAdapter.notifyDataSetChanged();
        updateCartItemsCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause, so events posted while the screen
        // is paused are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
