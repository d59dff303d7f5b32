/*
 * Shows the user's favourite recipes from the local greenDAO database in a vertical list and opens
 * a recipe's details when an item is tapped. Favorite rows give recipe ids, which are used to
 * query the stored Recipe rows, and the result feeds a new FavoriteAdapter. The register button
 * posts OpenRegisterEvent wrapping FavoritesSignUpEvent. The fragment is registered with EventBus
 * only while resumed.
 */
package com.lanririo.app.views.activities.main.fragments.settings;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.events.OpenRegisterEvent;
import com.lanririo.app.events.payload.FavoritesSignUpEvent;
import com.lanririo.app.interfaces.OnCompleteListener;
import com.lanririo.app.models.greendao.Favorite;
import com.lanririo.app.models.greendao.Recipe;
import com.lanririo.app.models.greendao.RecipeDao;
import com.lanririo.app.views.activities.base.BaseFragment;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.main.adapters.FavoriteAdapter;
import com.lanririo.app.views.activities.main.fragments.RecipeDetailsFragment;
import com.lanririo.app.views.custom.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FavoritesFragment extends BaseFragment {

    private Unbinder unbinder;
    @BindView(R.id.empty_favorite_list)
    CustomTextView emptyFavoriteList;
    private FavoriteAdapter adapter;
    @BindView(R.id.favorite_items)
    RecyclerView favoriteItems;
    @BindView(R.id.sign_up_wall_holder)
    LinearLayout signUpWallHolder;

    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }

    /**
     * Rebuilds the whole list from the database.
     */
    private void refresh() {
        bindFavoriteItems();
    }

    private void bindFavoriteItems() {
        // Favorites whose recipe is not stored locally do not appear, and repeated ids give one
        // item. For example, favourite ids 4, 4 and 9 with only recipe 4 stored produce a single
        // item.
        List<Favorite> favorites = LanririoApp.getInstance().getDaoSession().getFavoriteDao().loadAll();
        List<Long> ids = new ArrayList<>();
        for (Favorite favorite : favorites) {
            ids.add(favorite.getRecipeId());
        }
        List<Recipe> favoriteRecipes = LanririoApp.getInstance().getDaoSession().getRecipeDao().queryBuilder().where(RecipeDao.Properties.RecipeId.in(ids)).list();
        Log.d("TAG", "bindFavoriteItems " + favoriteRecipes.size());
        // The empty message shows only when no recipe matched. INVISIBLE keeps its layout space
        // when it is hidden.
        if (favoriteRecipes.size() == 0) {
            emptyFavoriteList.setVisibility(View.VISIBLE);
        } else {
            emptyFavoriteList.setVisibility(View.INVISIBLE);
        }
        // A new adapter is built on each refresh. Its callback receives the tapped recipe's id.
        adapter = new FavoriteAdapter(favoriteRecipes, new OnCompleteListener() {
            @Override
            public void onComplete(Long id) {
                RecipeDetailsFragment fragment = RecipeDetailsFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putLong("RECIPE_ID", id);
                // Details always open with the week value "Archive" for recipes reached from
                // favourites.
                bundle.putString("RECIPE_SELECTED_WEEK", "Archive");
                fragment.setArguments(bundle);
                ((MainActivity) getActivity()).openFragment(fragment);
            }
        });
        favoriteItems.setLayoutManager(new LinearLayoutManager(getActivity()));
        favoriteItems.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView() has bound the views it fills.
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.favorite_fragment_register_button)
    public void onClickRegisterButton() {
        EventBus.getDefault().post(new OpenRegisterEvent(new FavoritesSignUpEvent()));
    }

    @Subscribe
    public void onEvent(FavoritesSignUpEvent event) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus rejects registering an object with no @Subscribe method.
        // onEvent(FavoritesSignUpEvent) is this class's subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
