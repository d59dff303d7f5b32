/*
 * Drives MainActivity's recipe screens under Robolectric and checks both what the views show and
 * what reached the backend field and the local greenDAO session. Each test signs in or starts as a
 * guest, then starts the app until MainActivity is up and stores it in main. The top, popUp,
 * details and openFromWeek helpers all read main, so that assignment must come first. Network
 * effects are awaited with AppHost.await and a time limit, and AppHost.settle lets short UI work
 * finish before views are read. Several tests open week rows by position and rely on the week tab
 * listing recipe 101 first, then 102 and 103.
 */
package com.lanririo.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.lanririo.app.models.Comment;
import com.lanririo.app.models.greendao.DaoSession;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.main.adapters.CommentAdapter;
import com.lanririo.app.views.activities.main.fragments.CategoryItemRecipesFragment;
import com.lanririo.app.views.activities.main.fragments.CommentFragment;
import com.lanririo.app.views.activities.main.fragments.PopUpFragment;
import com.lanririo.app.views.activities.main.fragments.RecipeDetailsFragment;
import com.lanririo.app.views.activities.main.fragments.RecipeStepsFragment;
import com.lanririo.app.views.activities.main.fragments.RecipeStepsPagerFragment;
import com.lanririo.app.views.activities.main.fragments.SignUpWallFragment;
import com.lanririo.app.views.activities.main.fragments.TagFragment;
import com.lanririo.app.views.activities.start.fragments.WelcomeFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Relies on AppTestBase for signIn, startAppUntil, click, type, row, text and the backend; the
 * private helpers at the end of the class are shared by the tests above them.
 */
public class RecipesTest extends AppTestBase {

    /**
     * The MainActivity the helpers look at; a test that launches a second MainActivity reassigns
     * it so later lookups reach the new screen.
     */
    private MainActivity main;

    @Test
    public void weekTabAddsToTheCartAndShowsBadgeAndPopUp() throws Exception {
        signIn(MOBILE, PASSWORD);
        main = startAppUntil(MainActivity.class).get();
        // The week tab is fragment index 2 of the static MainActivity.getFragment; its
        // recipe_items list holds one row per recipe of the week.
        RecyclerView list = MainActivity.getFragment(2).getView().findViewById(R.id.recipe_items);
        List<String> titles = new ArrayList<>();
        // Collects the first four titles in adapter order, which the other tests rely on when they
        // open rows by position.
        for (int i = 0; i < 4; i++) titles.add(text(row(list, i), R.id.recipe_title));
        assertEquals(Arrays.asList("قورمه سبزی", "زرشک پلو با مرغ", "کشک بادمجان", "جعبه‌ی مهمانی"), titles);
        // Prices of a million and more get every thousands separator.
        assertEquals("افزودن به سبد، 1,250,000 تومان", text(row(list, 3), R.id.add_recipe_to_cart));
        // popUp looks up the pop-up by its class's canonical name as the fragment tag, so null
        // here means nothing has shown it yet.
        assertNull(popUp());

        click(row(list, 0).findViewById(R.id.add_recipe_to_cart));
        // Waits until the backend holds 2 of recipe 101 before the second tap, so the two adds
        // reach the cart one after the other and the later count is unambiguous.
        assertTrue(AppHost.await(() -> Integer.valueOf(2).equals(backend.cart(MOBILE).get(101L)), 10000));
        click(row(list, 0).findViewById(R.id.add_recipe_to_cart));
        // The first add orders the minimum (2), each later one adds the order step (1).
        assertTrue(AppHost.await(() -> Integer.valueOf(3).equals(backend.cart(MOBILE).get(101L)), 10000));
        // The local cart row, keyed by recipe id, must carry the same count the backend ended
        // with.
        assertEquals(Integer.valueOf(3), session().getCartItemDao().load(101L).getCount());
        // The row overlay shows count and total: 555,000 divided by 3 gives a unit price of
        // 185,000 for recipe 101.
        assertEquals("3 عدد در سبد، 555,000 تومان", text(row(list, 0), R.id.over_picture));
        // The header badge sits in the activity's content view rather than in the tab, and it
        // follows the same count of 3.
        assertEquals("3", text(main.findViewById(android.R.id.content), R.id.template_header_cart_items_count));
        assertNotNull(popUp());
        // The pop-up's summary opens with the same count text the row overlay shows.
        assertTrue(text(popUp().getView(), R.id.pop_up_cart_summary).startsWith("3 عدد در سبد"));
    }

    @Test
    public void searchTabSendsTheTextAndOpensDetails() throws Exception {
        signIn(MOBILE, PASSWORD);
        main = startAppUntil(MainActivity.class).get();
        // The search tab is fragment index 0; its result list and its no-result message both live
        // in that view.
        View search = MainActivity.getFragment(0).getView();
        RecyclerView results = search.findViewById(R.id.search_items);
        View message = search.findViewById(R.id.search_result_message);

        // Blank text sends nothing and shows nothing.
        type(search, R.id.search_box, "   ");
        click(search.findViewById(2131689591));
        assertEquals(0, results.getAdapter().getItemCount());
        assertFalse(message.isShown());

        type(search, R.id.search_box, "پیتزا");
        click(search.findViewById(R.id.search_button));
        // A query with no match shows the result message instead of rows.
        assertTrue(AppHost.await(message::isShown, 10000));

        // The query is padded with spaces on both sides, yet it must still find exactly one recipe
        // and hide the message again.
        type(search, R.id.search_box, " سبزی ");
        click(search.findViewById(R.id.search_button));
        assertTrue(AppHost.await(() -> results.getAdapter().getItemCount() == 1, 10000));
        assertFalse(message.isShown());
        // Tapping the result's title opens that recipe's details screen.
        click(row(results, 0).findViewById(R.id.recipe_title));
        assertEquals("قورمه سبزی", text(details().getView(), R.id.recipe_title));
    }

    @Test
    public void categoriesAndTagsListTheirRecipesAndOpenDetails() throws Exception {
        signIn(MOBILE, PASSWORD);
        // The controller is kept and not only its activity, because tapThenPauseWhileRepliesCome
        // needs it to pause and resume the screen.
        ActivityController<MainActivity> screen = startAppUntil(MainActivity.class);
        main = screen.get();
        // The categories tab is fragment index 1, and its list loads from the backend, hence the
        // wait for two categories.
        RecyclerView categories = MainActivity.getFragment(1).getView().findViewById(R.id.category_list);
        assertTrue(AppHost.await(() -> categories.getAdapter().getItemCount() == 2, 10000));
        View category = row(categories, 0);
        assertEquals("غذای روز", text(category, R.id.category_name));
        RecyclerView items = category.findViewById(R.id.category_items);
        // Each category row nests its own horizontal list; position 0 is read from that inner
        // list's view holder.
        View item = items.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("خورشت‌ها", text(item, R.id.item_name));

        click(item.findViewById(R.id.item_image));
        // Tapping an item image pushes a CategoryItemRecipesFragment, which top returns as the
        // visible fragment.
        Fragment itemRecipes = top();
        assertTrue(itemRecipes instanceof CategoryItemRecipesFragment);
        RecyclerView recipes = itemRecipes.getView().findViewById(R.id.category_item_recipe_items);
        assertTrue(AppHost.await(() -> recipes.getAdapter().getItemCount() == 2, 10000));
        // The item list's header repeats the item's name.
        assertEquals("خورشت‌ها", text(itemRecipes.getView(), R.id.template_header_title));
        click(row(recipes, 1).findViewById(R.id.picture));
        View archived = details().getView();
        assertEquals("فسنجان", text(archived, R.id.recipe_title));
        // The second recipe of this item is not one of the week's, so its details hide the
        // add-to-cart button entirely.
        assertEquals(View.GONE, archived.findViewById(R.id.add_recipe_to_cart).getVisibility());

        // A tag of the recipe lists the recipes of that tag, also when the app was paused as they came.
        View tag = row(archived.findViewById(R.id.tags_list), 1);
        assertEquals("سنتی", text(tag, R.id.tag_name));
        // The tag is tapped and the screen is paused while the tag's recipes arrive; the tag
        // screen must still be on top afterwards with its list filled.
        tapThenPauseWhileRepliesCome(screen, () -> tag.findViewById(R.id.tag_name).performClick());
        assertTrue(top() instanceof TagFragment);
        RecyclerView tagged = top().getView().findViewById(R.id.tag_recipe_items);
        assertTrue(AppHost.await(() -> tagged.getAdapter().getItemCount() == 2, 10000));
        // Tapping the subtitle instead of the title must open details as well.
        click(row(tagged, 0).findViewById(R.id.recipe_subtitle));
        assertEquals("کشک بادمجان", text(details().getView(), R.id.recipe_title));
    }

    @Test
    public void recipeDetailsKeepFavouriteCommentsAndCart() throws Exception {
        signIn(MOBILE, PASSWORD);
        main = startAppUntil(MainActivity.class).get();
        // Week row 0 is recipe 101, whose details show three ingredients, two tags and two
        // comments.
        View d = openFromWeek(0);
        assertEquals("قورمه سبزی", text(d, R.id.recipe_title));
        assertEquals(3, count(d, R.id.ingredients_list));
        assertEquals(2, count(d, R.id.tags_list));
        assertEquals(2, count(d, R.id.comment_list));
        // An empty heart marks a recipe that is not a favourite; a filled heart marks one that is.
        assertEquals("♡", text(d, R.id.heart_icon));

        click(d.findViewById(R.id.heart_icon));
        assertTrue(AppHost.await(() -> backend.favorites(MOBILE).contains(101L), 10000));
        // The local favourite row is written after the backend answers, so a short settle comes
        // before the query.
        AppHost.settle(300);
        assertEquals(1, session().getFavoriteDao().queryBuilder().where(com.lanririo.app.models.greendao.FavoriteDao.Properties.RecipeId.eq(101L)).count());
        assertEquals("♥", text(d, R.id.heart_icon));
        click(d.findViewById(R.id.heart_icon));
        assertTrue(AppHost.await(() -> !backend.favorites(MOBILE).contains(101L), 10000));
        AppHost.settle(300);
        // The one row left is the account's earlier favourite, the one the settings favourites
        // list shows; only 101's row was removed.
        assertEquals(1, session().getFavoriteDao().count());
        assertEquals("♡", text(d, R.id.heart_icon));

        type(d, R.id.comment_box, "خیلی خوب بود");
        click(d.findViewById(R.id.send_comment_button));
        // A sent comment is stored as the third one on the backend, after the two seeded comments.
        assertTrue(AppHost.await(() -> backend.comments(101).size() == 3, 10000));
        // Tapping the points area opens the comment dialog, which sendCommentDialog fills with a
        // text and a star rating.
        click(d.findViewById(R.id.user_points_container));
        sendCommentDialog("امتیاز من", 4);
        assertTrue(AppHost.await(() -> backend.comments(101).size() == 4, 10000));
        // The fourth backend comment carries the dialog's rating under Score and its text under
        // CommentText.
        JsonObject rated = backend.comments(101).get(3).getAsJsonObject();
        assertEquals(4, rated.get("Score").getAsInt());
        assertEquals("امتیاز من", rated.get("CommentText").getAsString());

        click(d.findViewById(R.id.add_recipe_to_cart));
        assertTrue(AppHost.await(() -> backend.cart(MOBILE).containsKey(101L), 10000));
        AppHost.settle(300);
        // Adding to the cart from details leaves details on top rather than switching screens.
        assertTrue(top() instanceof RecipeDetailsFragment);
        // A first add from details orders the minimum of 2, the same as from the week tab, and the
        // header badge in details shows 2.
        assertEquals(Integer.valueOf(2), session().getCartItemDao().load(101L).getCount());
        assertEquals("2", text(d, R.id.template_header_cart_items_count));
    }

    @Test
    public void sharingRecordsTextTelegramAndInstagramIntents() throws Exception {
        signIn(MOBILE, PASSWORD);
        main = startAppUntil(MainActivity.class).get();
        // Week row 1 is recipe 102, so the shared text links to it by RecipeId.
        View d = openFromWeek(1);
        click(d.findViewById(R.id.share_icon));
        // getNextStartedActivity takes the oldest intent off the shadow's queue, so each call
        // after a share tap reads that tap's intent.
        Intent text = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("RecipeId=102"));
        click(d.findViewById(R.id.telegram_share));
        // The Telegram share targets its app by package name.
        assertEquals("org.telegram.messenger", shadowOf(main).getNextStartedActivity().getPackage());

        // The picture URL already has its scheme; the image is saved and shared through the FileProvider.
        click(d.findViewById(R.id.instagram_share));
        List<Intent> started = new ArrayList<>();
        assertTrue(AppHost.await(() -> {
            // The Instagram intent starts only after the picture is saved, so the loop drains
            // every started intent on each poll and keeps them all.
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) started.add(i);
            return started.stream().anyMatch(i -> "com.instagram.android".equals(i.getPackage()));
        }, 15000));
        Intent instagram = started.stream().filter(i -> "com.instagram.android".equals(i.getPackage())).findFirst().get();
        // The stream extra is a content URI under the app's provider authority, not a file path.
        assertEquals("content://com.lanririo.app.provider/external_files/my_photo.jpg",
                String.valueOf(instagram.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void openRecipeExtraShowsTheStoredRecipeWhenOffline() throws Exception {
        signIn(MOBILE, PASSWORD);
        main = startAppUntil(MainActivity.class).get();
        // Opening week row 2 stores recipe 103 locally before the network is cut.
        openFromWeek(2);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        // The extras ask MainActivity to open recipe 103 directly; the id is passed as a String.
        Intent open = new Intent(app, MainActivity.class).putExtra("open_recipe", true).putExtra("RECIPE_ID", "103");
        // The relaunched activity replaces main, so details and top read the new screen.
        main = AppHost.launch(MainActivity.class, open).get();
        AppHost.settle(300);
        View d = details().getView();
        assertEquals("کشک بادمجان", text(d, R.id.recipe_title));
        // The stored recipe comes back complete, with its two ingredients.
        assertEquals(2, count(d, R.id.ingredients_list));
        // A recipe of the week keeps its cart button although the extra names the archive.
        assertEquals(View.VISIBLE, d.findViewById(R.id.add_recipe_to_cart).getVisibility());
    }

    @Test
    public void stepsArePagedWithARatingAtTheEndOrListedWithoutFrames() throws Exception {
        signIn(MOBILE, PASSWORD);
        main = startAppUntil(MainActivity.class).get();
        View d = openFromWeek(0);
        // Recipe 101 has framed steps, so the paged steps screen opens.
        click(d.findViewById(R.id.show_recipe_steps));
        assertTrue(top() instanceof RecipeStepsPagerFragment);
        View steps = top().getView();
        ViewPager pager = steps.findViewById(R.id.step_items);
        // Three step pages plus a rating page make four. Paging runs from high to low index: the
        // first step is index 3, and each next moves down one.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        // On the first page there is no earlier step, so previous is disabled.
        assertFalse(steps.findViewById(R.id.previous_step).isEnabled());
        for (int i = 0; i < 3; i++) click(steps.findViewById(R.id.next_step));
        // Three next taps go from index 3 to 0, the rating page, where next is disabled.
        assertEquals(0, pager.getCurrentItem());
        assertFalse(steps.findViewById(R.id.next_step).isEnabled());
        View rating = null;
        // ViewPager keeps only pages near the current one as children, so the rating container is
        // searched among those attached pages.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.rating_bar_container) != null) rating = pager.getChildAt(i).findViewById(R.id.rating_bar_container);
        }
        click(rating);
        sendCommentDialog("عالی شد", 5);
        assertTrue(AppHost.await(() -> backend.comments(101).size() == 3, 10000));
        // The rating's comment is the third on recipe 101, carrying the 5 stars chosen in the
        // dialog.
        assertEquals(5, backend.comments(101).get(2).getAsJsonObject().get("Score").getAsInt());

        // Two backs close the steps screen and then details, leaving the week tab showing.
        main.onBackPressed();
        main.onBackPressed();
        AppHost.settle(300);
        // Week row 3 has steps without frames, so it opens the plain list screen, which holds one
        // step.
        click(openFromWeek(3).findViewById(R.id.show_recipe_steps));
        assertTrue(top() instanceof RecipeStepsFragment);
        assertEquals(1, count(top().getView(), R.id.step_items));

        // Opened without a recipe, the steps list is only empty.
        RecipeStepsFragment empty = new RecipeStepsFragment();
        // An empty argument bundle stands for a steps screen opened without any recipe.
        empty.setArguments(new android.os.Bundle());
        main.openFragment(empty);
        AppHost.settle(300);
        assertTrue(top() == empty);
        assertNull(((RecyclerView) empty.getView().findViewById(R.id.step_items)).getAdapter());
    }

    @Test
    public void favouritesFromSettingsOpenDetailsAndLoseTheRemovedOne() throws Exception {
        signIn(MOBILE, PASSWORD);
        main = startAppUntil(MainActivity.class).get();
        // The header's personal-info button opens settings, which top returns afterwards.
        click(main.findViewById(R.id.template_header_personal_info));
        Fragment settings = top();
        TabLayout tabs = settings.getView().findViewById(R.id.settings_tabs);
        // Tab 1 is the favourites page, built as child fragment 0 of settings.
        tabs.getTabAt(1).select();
        AppHost.settle(300);
        View favorites = settings.getChildFragmentManager().getFragments().get(0).getView();
        RecyclerView list = favorites.findViewById(R.id.favorite_items);
        // The account's one favourite is recipe 102.
        assertEquals(1, list.getAdapter().getItemCount());

        click(row(list, 0).findViewById(R.id.recipe_title));
        View d = details().getView();
        assertEquals("زرشک پلو با مرغ", text(d, R.id.recipe_title));
        // Details opened from favourites start with the heart filled.
        assertEquals("♥", text(d, R.id.heart_icon));
        click(d.findViewById(R.id.heart_icon));
        // Removing the favourite must clear it both on the backend and in the local table.
        assertTrue(AppHost.await(() -> backend.favorites(MOBILE).isEmpty() && session().getFavoriteDao().count() == 0, 10000));

        main.onBackPressed();
        // Selecting the tab again after going back rebuilds the favourites page, so it is fetched
        // again before the list is read.
        tabs.getTabAt(1).select();
        AppHost.settle(300);
        favorites = settings.getChildFragmentManager().getFragments().get(0).getView();
        assertEquals(0, ((RecyclerView) favorites.findViewById(R.id.favorite_items)).getAdapter().getItemCount());
        // With no favourites, the empty-list view is shown instead of rows.
        assertTrue(favorites.findViewById(R.id.empty_favorite_list).isShown());
    }

    @Test
    public void commentFragmentListsAndSendsComments() throws Exception {
        signIn(MOBILE, PASSWORD);
        main = startAppUntil(MainActivity.class).get();
        CommentFragment comments = openCommentsOf101();
        RecyclerView list = comments.getView().findViewById(R.id.comment_list);

        click(comments.getView().findViewById(R.id.send_comment));
        sendCommentDialog("دوباره می‌پزم", 3);
        // The comment is added to the list as soon as the dialog is sent, before the backend
        // confirms it.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(AppHost.await(() -> backend.comments(101).size() == 3, 10000));
        AppHost.settle(300);
        // The confirmation toast comes after the backend reply, hence the wait and settle before
        // it is read.
        assertEquals("نظر شما ثبت شد و بعد از بررسی نمایش داده خواهد شد.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestSearchesAndReadsCommentsButIsSentToRegisterToComment() throws Exception {
        // A guest has no token but can still search.
        main = startAsGuest().get();
        View search = MainActivity.getFragment(0).getView();
        type(search, R.id.search_box, "بادمجان");
        click(search.findViewById(R.id.search_button));
        RecyclerView results = search.findViewById(R.id.search_items);
        assertTrue(AppHost.await(() -> results.getAdapter().getItemCount() == 1, 10000));

        CommentFragment comments = openCommentsOf101();
        RecyclerView list = comments.getView().findViewById(R.id.comment_list);
        click(comments.getView().findViewById(R.id.send_comment));
        // A guest tapping send is taken to the welcome screen to register instead of getting the
        // comment dialog.
        assertTrue(top() instanceof WelcomeFragment);
    }

    @Test
    public void guestMeetsTheSignUpWallAndOnlyTheWaitingActionRunsAfterSignIn() throws Exception {
        main = startAsGuest().get();
        View first = openFromWeek(0);
        type(first, R.id.comment_box, "مهمان");
        click(first.findViewById(R.id.send_comment_button));
        // The guest's comment opens the sign-up wall and a toast explaining why.
        assertTrue(AppHost.await(() -> top() instanceof SignUpWallFragment, 10000));
        assertEquals("برای ثبت نظر باید ثبت نام کنید.", ShadowToast.getTextOfLatestToast());
        // Back closes the wall and returns to the details of recipe 101.
        main.onBackPressed();
        AppHost.settle(300);

        // Tag row 1 of recipe 101 lists two recipes, the second of which is recipe 103.
        click(row(first.findViewById(R.id.tags_list), 1).findViewById(R.id.tag_name));
        RecyclerView tagged = top().getView().findViewById(R.id.tag_recipe_items);
        assertTrue(AppHost.await(() -> tagged.getAdapter().getItemCount() == 2, 10000));
        click(row(tagged, 1).findViewById(R.id.recipe_title));
        View second = details().getView();
        assertEquals("کشک بادمجان", text(second, R.id.recipe_title));
        click(second.findViewById(R.id.heart_icon));
        // A guest's heart tap also opens the wall and leaves the heart empty.
        assertTrue(top() instanceof SignUpWallFragment);
        assertEquals("♡", text(second, R.id.heart_icon));

        // Logging in on the wall runs the action that was waiting, which here is the favourite of
        // recipe 103.
        logInOnTheWall(main, MOBILE, PASSWORD);
        assertTrue(AppHost.await(() -> backend.favorites(MOBILE).contains(103L), 20000));
        // The heart updates after the backend favourite and the wall closing, so a longer settle
        // precedes reading it.
        AppHost.settle(1000);
        assertEquals("♥", text(second, R.id.heart_icon));
        // The details screen below had nothing waiting: it opens no steps.
        assertTrue(top() instanceof RecipeDetailsFragment);
        // No steps screen may exist anywhere in the stack, paged or listed.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof RecipeStepsPagerFragment || f instanceof RecipeStepsFragment);
        }
    }

    @Test
    public void failedCallsLeaveNoLoadingScreenAndNoFullHeart() throws Exception {
        signIn(MOBILE, PASSWORD);
        main = startAppUntil(MainActivity.class).get();
        View d = openFromWeek(0);

        // An unknown path on the backend makes every call fail with an error reply.
        pointApiAt(backend.baseUrl() + "gone/");
        click(d.findViewById(R.id.heart_icon));
        click(d.findViewById(R.id.add_recipe_to_cart));
        // After the failed calls the details screen is on top again, so no loading screen was left
        // above it.
        assertTrue(AppHost.await(() -> top() instanceof RecipeDetailsFragment, 10000));
        assertEquals("به نظر مشکلی پیش اومده", ShadowToast.getTextOfLatestToast());
        // A loopback port with no server makes the next call fail at connecting instead of with a
        // reply.
        pointApiAt("http://127.0.0.1:1/");
        // Clearing toasts ensures the next check sees only the toast from the second failure.
        ShadowToast.reset();
        click(d.findViewById(R.id.add_recipe_to_cart));
        assertTrue(AppHost.await(() -> top() instanceof RecipeDetailsFragment, 10000));
        assertEquals("به نظر مشکلی پیش اومده", ShadowToast.getTextOfLatestToast());

        assertEquals("♡", text(d, R.id.heart_icon));
        // Only the earlier favourite is stored and the cart is empty: neither failed call wrote
        // anything locally.
        assertEquals(1, session().getFavoriteDao().count());
        assertEquals(0, session().getCartItemDao().count());
    }

    @Test
    public void reusedCommentRowShowsNoStarsForAnUnratedComment() {
        // The second constructor argument is the star score, and null marks a comment without a
        // rating.
        Comment rated = new Comment(101, 4, "خوب بود");
        Comment unrated = new Comment(101, null, "هنوز نپختم");
        CommentAdapter adapter = new CommentAdapter(Arrays.asList(rated, unrated));
        // One holder is created and then bound twice, the way a RecyclerView reuses a row.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list(app), 0);
        adapter.onBindViewHolder(row, 0);
        RatingBar stars = row.itemView.findViewById(R.id.template_rating);
        assertEquals(4, stars.getRating(), 0);
        adapter.onBindViewHolder(row, 1);
        // Binding the unrated comment must reset the stars to 0 rather than keep the 4 from the
        // earlier bind.
        assertEquals(0, stars.getRating(), 0);
    }

    // ---------------------------------------------------------------- helpers

    /** Opens recipe 101 from the week tab, taps its comments heading and waits for the two comments. */
    private CommentFragment openCommentsOf101() {
        // Tapping the comments heading in details opens the comments screen for recipe 101.
        click(openFromWeek(0).findViewById(R.id.comments));
        assertTrue(top() instanceof CommentFragment);
        CommentFragment comments = (CommentFragment) top();
        RecyclerView list = comments.getView().findViewById(R.id.comment_list);
        // The comments load from the backend, so the helper waits until both seeded ones are
        // listed.
        assertTrue(AppHost.await(() -> list.getAdapter().getItemCount() == 2, 10000));
        return comments;
    }

    private static DaoSession session() {
        // Reads the app singleton's session, so the checks see the same tables the app writes.
        return LanririoApp.getInstance().getDaoSession();
    }

    private static int count(View root, int id) {
        // The id must name a RecyclerView with an adapter already set, otherwise this throws.
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    private static void sendCommentDialog(String text, int stars) {
        // Works on the most recent dialog, which must still be showing, so the tap that opened it
        // has to come just before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.comment_text)).setText(text);
        ((RatingBar) dialog.findViewById(R.id.rating)).setRating(stars);
        // Sending and then settling lets the dialog's work run before the caller checks the
        // backend or the list.
        dialog.findViewById(R.id.send_comment).performClick();
        AppHost.settle(300);
    }

    private Fragment top() {
        // Delegates to the base class with main, so main must be set first.
        return top(main);
    }

    private Fragment popUp() {
        // Returns null when no pop-up is shown.
        return main.getSupportFragmentManager().findFragmentByTag(PopUpFragment.class.getCanonicalName());
    }

    /** The details screen on top, once its recipe is bound. */
    private Fragment details() {
        // Fails at once if the details screen is not on top, and then waits for its bound title.
        assertTrue(top() instanceof RecipeDetailsFragment);
        View body = top().getView().findViewById(R.id.recipe_details_body);
        // The body turns visible and the title text fills in once the recipe is bound, so both are
        // required before details are returned.
        assertTrue(AppHost.await(() -> body.getVisibility() == View.VISIBLE && text(body, R.id.recipe_title).length() > 0, 10000));
        return top();
    }

    private View openFromWeek(int position) {
        // Opens details by tapping the row's title in the week tab; position follows the week
        // order.
        click(row(MainActivity.getFragment(2).getView().findViewById(R.id.recipe_items), position).findViewById(R.id.recipe_title));
        return details().getView();
    }
}
