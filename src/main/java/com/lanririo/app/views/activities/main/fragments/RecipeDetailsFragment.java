/*
 * Shows the details screen for one recipe, identified by the id in the fragment arguments. The
 * recipe is bound from the local greenDAO database when offline, or from a
 * RecipeDetailsLoadedEvent after GetRecipeDetails runs when online. Cart, favourite, comment,
 * steps and share actions mostly go through Retrofit calls whose callbacks write local tables and
 * then update the views. EventBus registration between onResume and onPause, together with the
 * isResumed flag, decides which callbacks reach the UI. Actions that need an account go through
 * the sign-up wall and store pendingEvent, so the UserInfoRequestFinishedEvent handler can resume
 * them.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.events.payload.RecipeDetailsSignUpEvent;
import com.lanririo.app.events.PurchaseSucceededEvent;
import com.lanririo.app.events.CartChangedEvent;
import com.lanririo.app.events.UserInfoRequestFinishedEvent;
import com.lanririo.app.events.RecipeDetailsLoadedEvent;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.AppUtils;
import com.lanririo.app.util.FontManager;
import com.lanririo.app.util.NetworkUtils;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.interfaces.OnSendComment;
import com.lanririo.app.interfaces.actions.ActivitiesCommonActions;
import com.lanririo.app.interfaces.runapi.GetRecipeDetails;
import com.lanririo.app.interfaces.runapi.GetUserInfoAfterLogin;
import com.lanririo.app.models.Comment;
import com.lanririo.app.models.greendao.CartItem;
import com.lanririo.app.models.greendao.DaoSession;
import com.lanririo.app.models.greendao.Favorite;
import com.lanririo.app.models.greendao.FavoriteDao;
import com.lanririo.app.models.greendao.Ingredient;
import com.lanririo.app.models.greendao.Recipe;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.main.adapters.CommentAdapter;
import com.lanririo.app.views.activities.main.adapters.IngredientAdapter;
import com.lanririo.app.views.activities.main.adapters.TagAdapter;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.IconTextView;
import com.lanririo.app.views.dialogs.SendCommentDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Expects an arguments Bundle holding RECIPE_ID as a long and, optionally, RECIPE_SELECTED_WEEK.
 * newInstance sets no arguments, so callers must call setArguments before the fragment is shown.
 * templateHeaderTitle and updateCartItemsCount come from FragmentWithHeader.
 */
public class RecipeDetailsFragment extends FragmentWithHeader {


    @BindView(R.id.cooking_time)
    CustomTextView cookingTime;
    @BindView(R.id.nutritional_value)
    CustomTextView nutritionalValue;
    @BindView(R.id.ingredients_list)
    RecyclerView ingredientsList;
    @BindView(R.id.picture)
    ImageView picture;
    @BindView(R.id.kitchen_tools)
    CustomTextView kitchenTools;
    @BindView(R.id.show_recipe_steps)
    CustomButton showRecipeSteps;
    @BindView(R.id.recipe_title)
    CustomTextView recipeTitle;
    @BindView(R.id.heart_icon)
    IconTextView heartIcon;
    @BindView(R.id.recipe_description)
    CustomTextView recipeDescription;
    @BindView(R.id.add_recipe_to_cart)
    CustomButton addRecipeToCart;
    @BindView(R.id.ingredients)
    CustomTextView ingredients;
    @BindView(R.id.recipe_subtitle)
    CustomTextView recipeSubtitle;
    @BindView(R.id.recipe_details_body)
    NestedScrollView body;
    @BindView(R.id.comments)
    CustomTextView comments;
    @BindView(R.id.comment_list)
    RecyclerView commentList;
    @BindView(R.id.comment_box)
    EditText commentBox;
    @BindView(R.id.send_comment_button)
    IconTextView sendCommentButton;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.user_points)
    AppCompatRatingBar userPoints;
    @BindView(R.id.user_points_count)
    CustomTextView userPointsCount;
    @BindView(R.id.tags_list)
    RecyclerView tagsList;
    @BindView(R.id.tags_list_container)
    CardView tagsListContainer;
    @BindView(R.id.share_icon)
    IconTextView shareIcon;
    private IngredientAdapter ingredientAdapter;
    /**
     * Stays null until a recipe is loaded from the database or from an event. The share, steps and
     * comment handlers read it directly, so they rely on bindRecipe having run first.
     */
    private Recipe recipe;
    private CommentAdapter commentAdapter;
    /**
     * The same list instance is handed to IngredientAdapter, so bindRecipe refills it in place and
     * calls notifyDataSetChanged instead of creating a new adapter.
     */
    private List<Ingredient> ingredientList = new ArrayList<>();
    private Unbinder unbinder;
    private boolean isFavorite;
    /**
     * Holds 0 until readArguments runs in onCreateView. It is the key for every server call,
     * database query and event match in this fragment.
     */
    private long recipeId = 0;
    /**
     * The value "Archive" hides the add-to-cart button in onViewCreated.
     */
    private String selectedWeek = null;
    /**
     * Shared with each CommentAdapter created in setUpComments, and cleared and refilled there.
     */
    private List<Comment> commentItems = new ArrayList<>();
    /**
     * This starts true so that callbacks arriving before the first onResume() still show their messages.
     */
    private boolean isResumed = true;
    // action to resume once the user has signed up
    private String pendingEvent = null;
    /**
     * The caller, addRecipeToCart, has already pushed a LoadingFragment, so each failure path pops
     * the back stack to remove that loading screen before showing an error toast. On the success
     * path, insertCartItem does the popping.
     */
    private void addToCart(long recipeId) {
        Call<CartItem> call = LanririoApp.getApi().addRecipeToCart(AppPrefs.getAuthorizationHeader(getActivity()), recipeId);
        call.enqueue(new Callback<CartItem>() {
            @Override
            public void onFailure(Call<CartItem> call, Throwable t) {
                // A failure that arrives while the fragment is paused leaves the loading screen in
                // place and shows no toast.
                if (isResumed) {
                    getActivity().getSupportFragmentManager().popBackStack();
                    ToastHelper.showToast(getActivity(), "به نظر مشکلی پیش اومده", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onResponse(Call<CartItem> call, Response<CartItem> response) {
                Log.d("TAG", "addRecipeToCart " + response.message());
                // 400 and 401 still store the item in the local cart
                if (response.isSuccessful() || response.code() == 401 || response.code() == 400) {
                    ToastHelper.showToast(getActivity(), "به سبد خرید افزوده شد", Toast.LENGTH_SHORT);
                    insertCartItem();
                } else if (isResumed) {
                    getActivity().getSupportFragmentManager().popBackStack();
                    ToastHelper.showToast(getActivity(), "به نظر مشکلی پیش اومده", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Returns a fragment with no arguments bundle, which readArguments needs.
     */
    public static RecipeDetailsFragment newInstance() {
        return new RecipeDetailsFragment();
    }

    /**
     * Besides the ingredient list, this also applies the regular font to the comment box. The
     * adapter must exist before bindRecipe runs, because bindRecipe calls notifyDataSetChanged on
     * it. onViewCreated keeps that order.
     */
    private void setUpIngredientList() {
        FontManager.applyRegularFont(getActivity(), commentBox);
        ingredientAdapter = new IngredientAdapter(ingredientList);
        ingredientsList.setNestedScrollingEnabled(false);
        ingredientsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ingredientsList.setAdapter(ingredientAdapter);
    }

    /**
     * The week stored on a locally saved recipe overrides the week passed in the arguments. For
     * example, arguments that say "Archive" for a recipe stored with a different week leave the
     * cart button visible.
     */
    private void readArguments() {
        Bundle b = getArguments();
        recipeId = b.getLong("RECIPE_ID");
        selectedWeek = b.getString("RECIPE_SELECTED_WEEK");
        Recipe recipe = LanririoApp.getInstance().getDaoSession().getRecipeDao().load(recipeId);
        if (recipe != null)
            selectedWeek = recipe.getSelectedWeek();
    }

    private void loadPicture() {
        // The URL is run through ensureScheme before Picasso uses it. The same normalised URL
        // serves both the cache attempt and the network attempt.
        final String url = AppUtils.ensureScheme(recipe.getRecipePicURL());
        // try the cached image first, then fall back to the network
        Picasso.with(getActivity())
                .load(url).networkPolicy(NetworkPolicy.OFFLINE)
                .into(picture, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        // This second request drops the offline-only policy, so Picasso may fetch
                        // over the network. A second failure only logs.
                        Picasso.with(getActivity())
                                .load(url).into(picture, new com.squareup.picasso.Callback() {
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

    /**
     * This can run more than once for the same screen, from the database or from each matching
     * RecipeDetailsLoadedEvent, so every view is reset here.
     */
    private void bindRecipe() {
        // The progress bar stays in the layout (INVISIBLE, not GONE) and the scroll body is
        // revealed once data is bound.
        progressBar.setVisibility(View.INVISIBLE);
        body.setVisibility(View.VISIBLE);
        loadPicture();
        recipeTitle.setText(recipe.getRecipeTitle());
        recipeSubtitle.setText(recipe.getRecipeSubTitle());

        // A null or empty description hides the view instead of showing blank text.
        if (recipe.getRecipeDescription() == null || recipe.getRecipeDescription().isEmpty())
            recipeDescription.setVisibility(View.GONE);
        else
            recipeDescription.setText(recipe.getRecipeDescription());

        nutritionalValue.setText(String.valueOf(recipe.getCalorie()));
        // The number shown is the sum of cooking and preparation time. For example, cooking 30
        // plus preparation 15 shows "45". Both values are unboxed, so neither may be null.
        cookingTime.setText(String.valueOf(recipe.getCookingTime().intValue() + recipe.getPreparationTime().intValue()));
        if (recipe.getIngredients() != null) {
            ingredientList.clear();
            ingredientList.addAll(recipe.getIngredients());
            ingredientAdapter.notifyDataSetChanged();
        }
        // The favourite state comes from the local Favorite rows for this recipe id. Any count
        // above zero marks the recipe as a favourite and fills the heart.
        long count = LanririoApp.getInstance().getDaoSession().getFavoriteDao().queryBuilder().where(FavoriteDao.Properties.RecipeId.eq(recipeId)).count();
        if (count > 0) {
            isFavorite = true;
            heartIcon.setText(getString(R.string.icon_heart_full));
            heartIcon.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
        } else {
            isFavorite = false;
        }
        // Tags are shown in a horizontal list filled from its end. With no tags, the whole card
        // container is hidden.
        if (recipe.getTags() != null && recipe.getTags().size() > 0) {
            TagAdapter adapter = new TagAdapter(recipe.getTags());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            layoutManager.setStackFromEnd(true);
            tagsList.setLayoutManager(layoutManager);
            tagsList.setAdapter(adapter);
        } else
            tagsListContainer.setVisibility(View.GONE);
        // Enabled only here, after recipe is set, because showSteps and hasStepFrames read
        // recipe's steps.
        showRecipeSteps.setEnabled(true);
        setUpComments();

        // A null score shows an encouraging text in place of the count. Otherwise the rating bar
        // takes the score and the count is formatted into the string resource.
        if (recipe.getUserPoints() != null) {
            userPoints.setRating(recipe.getUserPoints().floatValue());
            userPointsCount.setText(String.format(getString(R.string.user_points_count), recipe.getUserPointCount()));
        } else
            userPointsCount.setText(getString(R.string.user_points_count_encourage));
    }

    /**
     * Used on the offline path. If the recipe was never stored, nothing is bound and the progress
     * bar stays on screen.
     */
    private void loadRecipeFromDatabase() {
        recipe = LanririoApp.getInstance().getDaoSession().getRecipeDao().load(recipeId);
        if (recipe != null) {
            bindRecipe();
        }
    }

    private void loadRecipe() {
        // When offline, the recipe comes only from the local database, and nothing is bound if it
        // isn't stored. When online, GetRecipeDetails is started and the result arrives later
        // through the RecipeDetailsLoadedEvent.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            loadRecipeFromDatabase();
            return;
        }
        // The result arrives only as an event, which is delivered only while this fragment is
        // registered on EventBus between onResume and onPause.
        new GetRecipeDetails(recipeId).run(getActivity());
    }

    /**
     * A null recipe skips everything, including the pop of the loading screen.
     */
    private void insertCartItem() {
        if (recipe != null) {
            DaoSession daoSession = LanririoApp.getInstance().getDaoSession();
            CartItem cartItem = new CartItem();
            // A new cart entry starts at the recipe's minimum order count. insertOrReplace
            // overwrites any row that has the same key.
            cartItem.setCount(recipe.getMinimumOrderCount());
            cartItem.setRecipeId(recipe.getRecipeId());
            daoSession.insertOrReplace(cartItem);
            // The CartChangedEvent also reaches this fragment while it is registered, which runs
            // updateCartItemsCount a second time.
            EventBus.getDefault().post(new CartChangedEvent());
            updateCartItemsCount();
            // The follow-up call runs only while resumed. isResumed is cleared in onPause() when the
            // fragment pauses.
            if (isResumed)
                getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void addFavorite() {
        // A null token sends the user to the sign-up wall. pendingEvent records which action to
        // run once the UserInfoRequestFinishedEvent arrives.
        if (AppPrefs.getToken(getActivity()) == null) {
            pendingEvent = AnalyticsEvents.add_to_favorites;
            ((MainActivity) getActivity()).openFragment(SignUpWallFragment.newInstance(new RecipeDetailsSignUpEvent(), AnalyticsEvents.add_to_favorites));
        } else {
            AnalyticsEvents.logAddToWishlist();
            Call<Favorite> call = LanririoApp.getApi().addToFavorites(AppPrefs.getAuthorizationHeader(getActivity()), recipeId);
            call.enqueue(new Callback<Favorite>() {
                @Override
                public void onFailure(Call<Favorite> call, Throwable t) {
                    Log.d("TAG", "favorites add fail " + t.getMessage());
                }

                @Override
                public void onResponse(Call<Favorite> call, Response<Favorite> response) {
                    if (response.isSuccessful()) {
                        // The Favorite returned by the server is stored locally, so later runs of
                        // bindRecipe count it and show a full heart.
                        LanririoApp.getInstance().getDaoSession().getFavoriteDao().insertOrReplace(response.body());
                        isFavorite = true;
                        if (isResumed) {
                            heartIcon.setText(getString(R.string.icon_heart_full));
                            heartIcon.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                            ToastHelper.showToast(getActivity(), getString(R.string.successful_add_to_favorite), Toast.LENGTH_LONG);
                        }
                    }
                }
            });
        }
    }


    /**
     * Local Favorite rows are deleted only after a successful server response. The heart icon was
     * already changed by heartIconOnClick before this call.
     */
    private void removeFavorite() {
        Call<Favorite> call = LanririoApp.getApi().removeFromFavorites(AppPrefs.getAuthorizationHeader(getActivity()), recipeId);
        call.enqueue(new Callback<Favorite>() {
            @Override
            public void onFailure(Call<Favorite> call, Throwable t) {
                Log.d("TAG", "favorites remove fail " + t.getMessage());
            }

            @Override
            public void onResponse(Call<Favorite> call, Response<Favorite> response) {
                Log.d("TAG", "favorites remove " + response.message());
                if (response.isSuccessful()) {
                    DaoSession session = LanririoApp.getInstance().getDaoSession();
                    List<Favorite> list = session.getFavoriteDao().queryBuilder()
                            .where(FavoriteDao.Properties.RecipeId.eq(recipeId)).list();
                    // Every matching row for the recipe is removed in one transaction. The size
                    // check avoids an empty delete.
                    if (list.size() > 0)
                        session.getFavoriteDao().deleteInTx(list);
                }
            }
        });
    }


    /**
     * With no stored token, the step view is deferred behind the sign-up wall, and pendingEvent
     * records it for the UserInfoRequestFinishedEvent handler. With a token, the steps open at
     * once.
     */
    private void openRecipeSteps() {
        if (AppPrefs.getToken(getActivity()) == null) {
            pendingEvent = AnalyticsEvents.view_steps;
            ((MainActivity) getActivity()).openFragment(SignUpWallFragment.newInstance(new RecipeDetailsSignUpEvent(), AnalyticsEvents.view_steps));
        } else {
            showSteps();
        }
    }

    /**
     * Only the first step is checked for frames. showSteps has already ensured the step list is
     * non-null and non-empty before calling this.
     */
    private boolean hasStepFrames() {
        return recipe.getSteps().get(0).getFrames() != null && recipe.getSteps().get(0).getFrames().size() != 0;

    }

    /**
     * The recipe is passed to the next fragment as a Serializable under "OBJ_RECIPE". A first step
     * with frames opens the pager fragment; otherwise the plain step list opens.
     */
    private void showSteps() {
        if (recipe.getSteps() == null || recipe.getSteps().size() == 0) {
            ToastHelper.showToast(getActivity(), getString(R.string.recipe_steps_not_available), Toast.LENGTH_LONG);
            return;
        }
        if (hasStepFrames()) {
            Bundle args = new Bundle();
            args.putSerializable("OBJ_RECIPE", recipe);
            RecipeStepsPagerFragment recipeStepsFragment = new RecipeStepsPagerFragment();
            recipeStepsFragment.setArguments(args);
            ((MainActivity) getActivity()).openFragment(recipeStepsFragment);
        } else {
            Bundle args = new Bundle();
            args.putSerializable("OBJ_RECIPE", recipe);
            RecipeStepsFragment recipeStepsFragment = RecipeStepsFragment.newInstance();
            recipeStepsFragment.setArguments(args);
            ((MainActivity) getActivity()).openFragment(recipeStepsFragment);
        }
    }

    /**
     * A new adapter is built on each bind, but it wraps the shared commentItems list. The list is
     * then cleared and refilled from the recipe, so repeated binds do not duplicate comments.
     */
    private void setUpComments() {
        commentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        commentAdapter = new CommentAdapter(commentItems);
        commentList.setAdapter(commentAdapter);
        commentItems.clear();
        if (recipe != null && recipe.getComments() != null)
            commentItems.addAll(recipe.getComments());
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Arguments are read before inflation so that recipeId and selectedWeek are set by
     * onViewCreated. The Unbinder is kept so the bindings can be released in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        readArguments();
        View view = inflater.inflate(R.layout.fragment_recipe_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsEvents.logViewItem(getActivity(), recipeId);
        templateHeaderTitle.setText(getString(R.string.view_recipe));
        // Archived recipes cannot be added to the cart, so the button is removed from the layout.
        if ("Archive".equals(selectedWeek))
            addRecipeToCart.setVisibility(View.GONE);
        setUpIngredientList();
        // setUpIngredientList must come first, because the offline path of loadRecipe can bind the
        // recipe synchronously.
        loadRecipe();
    }

    /**
     * Used by the rating dialog. A 401 means the user has no valid session, so the sign-up wall
     * opens.
     */
    public void postComment(Comment comment) {
        Call<ResponseBody> call = LanririoApp.getApi().sendCommentForRecipe(AppPrefs.getAuthorizationHeader(getActivity()), comment);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("TAG", "sendComment " + t.getMessage());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("TAG", "sendComment " + response.message());
                Log.d("TAG", "sendComment " + response.code());
                if (response.isSuccessful()) {
                    AnalyticsEvents.logPostScore();
                    if (isResumed)
                        ToastHelper.showToast(getActivity(), "نظر شما ثبت شد و بعد از بررسی نمایش داده خواهد شد.", Toast.LENGTH_LONG);
                } else if (response.code() == 401) {
                    // Unlike the success toast, this message and the navigation do not check
                    // isResumed.
                    ToastHelper.showToast(getActivity(), "برای ثبت نظر باید عضو شوید!", Toast.LENGTH_LONG);
                    ((ActivitiesCommonActions) getActivity()).openFragment(new SignUpWallFragment());
                }
            }
        });
    }

    /**
     * The LoadingFragment covers the screen while the request runs. The addToCart callbacks remove
     * it with popBackStack.
     */
    @OnClick(R.id.add_recipe_to_cart)
    public void addRecipeToCart() {
        LoadingFragment fragment = LoadingFragment.newInstance();
        ((MainActivity) getActivity()).openFragment(fragment);
        addToCart(recipeId);
    }

    /**
     * Clicking the rating bar opens the comment dialog for this recipe. The Comment from the
     * dialog, including its score, is sent through postComment.
     */
    @OnClick(R.id.user_points)
    public void commentIconOnClick() {
        Log.d("TAG", "user_points");
        SendCommentDialog.show(getActivity(), this.recipeId, new OnSendComment() {
            @Override
            public void onSend(Comment comment) {
                Log.d("TAG", "onSend " + comment.toString());
                postComment(comment);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view bindings when the view is torn down.
        unbinder.unbind();
    }

    @OnClick(R.id.heart_icon)
    public void heartIconOnClick() {
        Log.d("TAG", "StartPurchaseEvent RecipeDetailsFragment");
        // The heart toggles on the isFavorite flag that bindRecipe computed from local rows, not
        // on the icon text.
        if (isFavorite) {
            removeFavorite();
            heartIcon.setText(getString(R.string.icon_heart_empty));
            heartIcon.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_trans2));
        } else {
            // The heart turns full only once the server has stored the favourite (addFavorite).
            addFavorite();
            return;
        }
        // On remove the heart and the flag flip straight away, before the server answers. A failed
        // remove only logs, so the icon can disagree with the server until bindRecipe runs again
        // and recounts the local Favorite rows.
        isFavorite = !isFavorite;
    }

    @OnClick(R.id.share_icon_instagram)
    public void instagramShare() {
        AnalyticsEvents.logShare("from_recipe_details", recipe.getRecipeId());
        // The storage permission request is fired without waiting for the result. The save task
        // starts at once and returns null on an IOException, which makes shareImage show a message.
        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1370);
        // The save task runs on a background thread, and its result is handled on the main thread
        // in onPostExecute.
        ShareImageTask shareImageTask = new ShareImageTask();
        shareImageTask.execute();
    }

    /**
     * Posted once the sign-up wall finishes. User info is fetched after login, and the deferred
     * action is picked up by the UserInfoRequestFinishedEvent handler.
     */
    @Subscribe
    public void onEvent(RecipeDetailsSignUpEvent event) {
        Log.d("TAG", "RecipeDetailsFragmentTokenEvent");
        new GetUserInfoAfterLogin().run(getActivity());
    }

    /**
     * Delivered only while registered, between onResume and onPause.
     */
    @Subscribe
    public void onEvent(RecipeDetailsLoadedEvent event) {
        // recipeId is boxed to Long for equals. An event for a different recipe is ignored, so
        // stale or unrelated responses never rebind this screen.
        if (event.getRecipe().getRecipeId().equals(recipeId)) {
            recipe = event.getRecipe();
            bindRecipe();
        }
    }

    /**
     * After a purchase, the header's cart count is refreshed, just as it is after a cart change.
     */
    @Subscribe
    public void onEvent(PurchaseSucceededEvent event) {
        updateCartItemsCount();
    }

    @Subscribe
    public void onEvent(CartChangedEvent event) {
        updateCartItemsCount();
    }

    // runs the action that was waiting for the user to sign up
    @Subscribe
    public void onEvent(UserInfoRequestFinishedEvent event) {
        // Only the action that was waiting runs, and only once; with none waiting this does nothing.
        if (AnalyticsEvents.add_to_favorites.equals(pendingEvent))
            addFavorite();
        else if (AnalyticsEvents.view_steps.equals(pendingEvent))
            showSteps();
        // Cleared on every event, so a later login event cannot replay an action that already ran.
        pendingEvent = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause() means events such as RecipeDetailsLoadedEvent are only
        // delivered while the fragment is resumed. A response posted while paused is missed.
        EventBus.getDefault().register(this);
        // The cart count is refreshed on return, because cart events posted while paused were not
        // received.
        updateCartItemsCount();
        isResumed = true;
    }

    /**
     * The reverse of onResume: after this, events are no longer delivered and async callbacks skip
     * their resumed-only UI work.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        isResumed = false;
    }

    /**
     * The comment text is the trimmed contents of the box, and it is sent with a score of 0. The
     * box is emptied as soon as the comment is built, whatever the server answers.
     */
    @OnClick(R.id.send_comment_button)
    public void sendComment() {
        Comment comment = new Comment();
        comment.setCommentText(commentBox.getText().toString().trim());
        // The Long recipe id is narrowed to int for the Comment model.
        comment.setRecipeId(recipe.getRecipeId().intValue());
        comment.setScore(0);
        commentBox.setText("");

        Call<ResponseBody> call = LanririoApp.getApi().sendCommentForRecipe(AppPrefs.getAuthorizationHeader(getActivity()), comment);
        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    AnalyticsEvents.logPostScore();
                    if (isResumed)
                        ToastHelper.showToast(getActivity(), "نظر شما ثبت شد و بعد از بررسی نمایش داده خواهد شد.", Toast.LENGTH_LONG);
                } else if (response.code() == 401) {
                    ToastHelper.showToast(getActivity(), "برای ثبت نظر باید ثبت نام کنید.", Toast.LENGTH_LONG);
                    ((ActivitiesCommonActions) getActivity()).openFragment(new SignUpWallFragment());
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Builds a plain-text share from the share-recipe template, filled with the title and a web
     * link whose query parameter is the recipe id. No chooser is created; the intent is started
     * directly.
     */
    @OnClick(R.id.share_icon)
    public void shareIconOnClick() {
        AnalyticsEvents.logShare("from_recipe_details_fragment", recipe.getRecipeId());
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);

        String link = "http://www.lanririo.com/Recipe?RecipeId=" + recipe.getRecipeId();
        share.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.template_share_recipe), recipe.getRecipeTitle(), link));
        share.setType("text/plain");

        startActivity(share);
    }

    /**
     * The comments screen receives only the recipe id under "RECIPE_ID" and loads its own data.
     */
    @OnClick(R.id.comments)
    public void openComments() {
        Bundle args = new Bundle();
        args.putLong("RECIPE_ID", recipeId);
        CommentFragment commentFragment = new CommentFragment();
        commentFragment.setArguments(args);
        ((MainActivity) getActivity()).openFragment(commentFragment);
    }

    /**
     * Each attempt is logged before the token check, whether or not the steps end up shown.
     */
    @OnClick(R.id.show_recipe_steps)
    public void showRecipeSteps() {
        AnalyticsEvents.logTryViewSteps(recipeId);
        openRecipeSteps();
    }

    @OnClick(R.id.share_icon_telegram)
    public void telegramShare() {
        AnalyticsEvents.logShare("from_recipe_details", recipe.getRecipeId());
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);

        String link = "http://www.lanririo.com/Recipe?RecipeId=" + recipe.getRecipeId();
        share.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.template_share_recipe), recipe.getRecipeTitle(), link));
        share.setType("text/plain");
        // Restricting the intent to one package makes startActivity throw
        // ActivityNotFoundException when that app is missing, which the catch below handles.
        share.setPackage("org.telegram.messenger");

        try {
            startActivity(share);
        } catch (android.content.ActivityNotFoundException ex) {
            // Telegram is not installed: open the recipe link instead
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(intent);
        }
    }

    // saves the recipe picture to external storage and shares it to Instagram
    private class ShareImageTask extends AsyncTask<Void, Integer, File> {

        /**
         * Delegates to saveImage on the background thread, and the returned File goes to
         * onPostExecute.
         */
        @Override
        protected File doInBackground(Void... params) {
            return saveImage(params);
        }

        /**
         * The varargs parameter is not read. The image is always written to the same fixed file
         * name at the root of external storage, replacing the previous share image.
         */
        protected File saveImage(Void... urls) {

            File file;
            try {

                String filepath = android.os.Environment.getExternalStorageDirectory() + "/my_photo.jpg";
                file = new File(filepath);
                // The image is fetched again synchronously on the background thread and written as
                // JPEG at quality 100; the stream is closed on every path.
                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                    // Picasso's get() blocks until the bitmap is loaded, which is why this runs
                    // inside doInBackground. A load failure is an IOException and yields a null
                    // file.
                    Picasso.with(getActivity()).load(AppUtils.ensureScheme(recipe.getRecipePicURL())).get().compress(Bitmap.CompressFormat.JPEG, 100, bos);
                }

            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            }
            return file;

        }

        /**
         * Runs on the main thread with the file from saveImage, which may be null.
         */
        @Override
        protected void onPostExecute(File file) {
            shareImage(file);
        }

        protected void shareImage(File file) {
            // This is called from onPostExecute, on the main thread. A null file means saving
            // failed, so nothing is shared and the user is told.
            super.onPostExecute(file);
            if (file == null) {
                ToastHelper.showToast(getActivity(), "به نظر مشکلی پیش اومده", Toast.LENGTH_SHORT);
                return;
            }

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);

            String link = "http://www.lanririo.com/Recipe?RecipeId=" + recipe.getRecipeId();
            share.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.template_share_recipe), recipe.getRecipeTitle(), link));
            share.setType("image/*");
            share.setPackage("com.instagram.android");
            // The file is exposed through a FileProvider whose authority is the application
            // package name plus ".provider". This authority must match the provider declared for
            // the app, or getUriForFile throws.
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(),
                    getActivity().getApplicationContext()
                            .getPackageName() + ".provider", file));
            // When the target app is not installed, the error is printed and a toast is shown
            // instead of a crash.
            try {
                startActivity(share);
            } catch (android.content.ActivityNotFoundException ex) {
                ex.printStackTrace();
                ToastHelper.showToast(getActivity(), "به نظر اینستاگرام نداری", Toast.LENGTH_LONG);
            }
        }

    }
}
