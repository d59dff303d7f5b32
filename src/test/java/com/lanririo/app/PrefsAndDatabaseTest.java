/*
 * Tests run against the stored state: preferences read and written through AppPrefs, and the
 * greenDAO session from LanririoApp. They cover the token and install-id lifecycle, user address
 * removal, campaign id precedence, version checks against the installed version code,
 * cart-to-recipe relations, and the weekly recipe download. The two helpers at the end build a
 * minimal Recipe row and read recipe ids back in ascending order, so list comparisons do not
 * depend on insert order.
 */
package com.lanririo.app;

import com.lanririo.app.interfaces.runapi.GetRecipes;
import com.lanririo.app.models.Address;
import com.lanririo.app.models.BaseModel;
import com.lanririo.app.models.TokenResponse;
import com.lanririo.app.models.User;
import com.lanririo.app.models.greendao.CartItem;
import com.lanririo.app.models.greendao.DaoSession;
import com.lanririo.app.models.greendao.Ingredient;
import com.lanririo.app.models.greendao.Recipe;
import com.lanririo.app.models.greendao.Step;
import com.lanririo.app.models.settings.AppSettings;
import com.lanririo.app.util.ApiConstants;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.VersionChecker;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The stored state the screens rest on: preferences and the greenDAO database (default SQLite mode). */
public class PrefsAndDatabaseTest extends AppTestBase {

    @Test
    public void tokenGivesTheAuthorizationHeaderUntilEverythingIsCleared() {
        // The install id is read before the token is saved, so the test can show that saving a
        // token leaves it unchanged while clearAll makes getOrCreateGuid produce a different one.
        String guid = AppPrefs.getOrCreateGuid(app);
        AppPrefs.saveToken(app, BaseModel.deserialize("{\"access_token\":\"abc\",\"token_type\":\"bearer\"}", TokenResponse.class));
        // The header is the token type, a space, then the access token: "bearer" and "abc" give
        // "bearer abc".
        assertEquals("bearer abc", AppPrefs.getAuthorizationHeader(app));
        assertEquals(guid, AppPrefs.getOrCreateGuid(app));

        AppPrefs.clearAll(app);
        assertNull(AppPrefs.getAuthorizationHeader(app));
        assertNotEquals(guid, AppPrefs.getOrCreateGuid(app));
    }

    @Test
    public void removingAnAddressKeepsTheOthersOfTheStoredUser() {
        User user = BaseModel.deserialize("{\"FirstName\":\"a\",\"Addresses\":[{\"Id\":1,\"Address\":\"x\"},{\"Id\":2,\"Address\":\"y\"}]}", User.class);
        AppPrefs.saveUser(app, user);
        // Of the stored addresses with Id 1 and 2, only Id 1 is removed, and the user read back
        // keeps Id 2 alone.
        AppPrefs.removeAddress(app, 1);
        User stored = AppPrefs.getUser(app);
        assertEquals(1, stored.getAddresses().size());
        assertEquals(Integer.valueOf(2), stored.getAddresses().get(0).getId());
    }

    @Test
    public void builtInCampaignIdWinsOverTheStoredOne() {
        AppPrefs.saveCampaignId(app, 5);
        assertEquals(Integer.valueOf(5), AppPrefs.getCampaignId(app));
        // The static field is shared by every test in the run, so its value is saved here and
        // restored in the finally block.
        Integer builtIn = ApiConstants.defaultCampaignId;
        try {
            ApiConstants.defaultCampaignId = 9;
            // Even though 5 was saved, the getter returns the built-in 9.
            assertEquals(Integer.valueOf(9), AppPrefs.getCampaignId(app));
        } finally {
            ApiConstants.defaultCampaignId = builtIn;
        }
        // With the built-in restored, the expected value is still 9 rather than the saved 5, so
        // the read made while the built-in was 9 decides later reads.
        assertEquals(Integer.valueOf(9), AppPrefs.getCampaignId(app));
    }

    @Test
    public void versionCheckComparesTheInstalledVersionCode() {
        AppSettings settings = new AppSettings();
        settings.setCurrentVersion(1);
        settings.setMinSupportVersion(1);
        // Taken together, these assertions pin the installed version code at 1 or more and below
        // 2. Current 1 needs no update but 2 does, and a minimum of 1 passes while 2 does not.
        assertFalse(VersionChecker.needsUpdate(app, settings));
        settings.setCurrentVersion(2);
        assertTrue(VersionChecker.needsUpdate(app, settings));
        assertFalse(VersionChecker.isBelowMinSupportVersion(app, settings));
        settings.setMinSupportVersion(2);
        assertTrue(VersionChecker.isBelowMinSupportVersion(app, settings));
    }

    @Test
    public void cartItemResolvesItsRecipeAndTheRecipeItsIngredientsAndSteps() {
        DaoSession session = LanririoApp.getInstance().getDaoSession();
        session.insertOrReplace(recipe(7L, "ThisWeek"));
        // The ingredient and step rows with recipe id 8 are decoys, and the counts below show they
        // are not attached to recipe 7.
        session.getIngredientDao().insertInTx(new Ingredient(2L, 7L, "rice", null, "1", "kg"), new Ingredient(1L, 7L, "salt", null, "1", "g"),
                new Ingredient(3L, 8L, "other", null, "1", "g"));
        session.getStepDao().insertInTx(new Step(1L, 7L, "wash", "d"), new Step(2L, 8L, "other", "d"));
        session.getCartItemDao().insertOrReplace(new CartItem(7L, 70L, 2));
        // Both cart items use 7 as their first argument, and the count of 1 with a count field of
        // 4 shows the second insertOrReplace replaced the first row.
        session.getCartItemDao().insertOrReplace(new CartItem(7L, 71L, 4));
        // Clearing the session drops cached entities, so the loads below come from the database
        // and not from the objects just inserted.
        session.clear();

        assertEquals(1, session.getCartItemDao().count());
        CartItem item = session.getCartItemDao().loadAll().get(0);
        assertEquals(Integer.valueOf(4), item.getCount());
        Recipe recipe = item.getRecipe();
        // The title "r7" comes from the recipe helper's "r" + id.
        assertEquals("r7", recipe.getRecipeTitle());
        assertEquals(2, recipe.getIngredients().size());
        assertEquals(1, recipe.getSteps().size());
    }

    @Test
    public void weeklyListReplacesThisWeeksRecipesAndKeepsArchivedOnes() throws Exception {
        AppHost.backend();
        DaoSession session = LanririoApp.getInstance().getDaoSession();
        session.insertOrReplace(recipe(999L, "ThisWeek"));
        session.insertOrReplace(recipe(998L, "Archive"));
        new GetRecipes("ThisWeek").run(app);
        // GetRecipes runs asynchronously, so the check polls for up to 20000 ms until downloaded
        // id 101 appears.
        assertTrue(AppHost.await(() -> ids(session).contains(101L), 20000));
        // Downloaded ids 101 to 104 replaced local ThisWeek recipe 999, while Archive recipe 998
        // stays.
        assertEquals(new ArrayList<>(Arrays.asList(101L, 102L, 103L, 104L, 998L)), ids(session));
        // Another week's list replaces only that week's recipes (this one has none on the server).
        new GetRecipes("Archive").run(app);
        assertTrue(AppHost.await(() -> !ids(session).contains(998L), 20000));
        assertEquals(new ArrayList<>(Arrays.asList(101L, 102L, 103L, 104L)), ids(session));
    }

    private static Recipe recipe(long id, String week) {
        Recipe recipe = new Recipe();
        recipe.setRecipeId(id);
        recipe.setRecipeTitle("r" + id);
        recipe.setPrice(1000);
        recipe.setSelectedWeek(week);
        return recipe;
    }

    private static ArrayList<Long> ids(DaoSession session) {
        ArrayList<Long> ids = new ArrayList<>();
        // Ascending RecipeId order makes the ArrayList comparisons above exact.
        for (Recipe r : session.getRecipeDao().queryBuilder().orderAsc(com.lanririo.app.models.greendao.RecipeDao.Properties.RecipeId).list()) ids.add(r.getRecipeId());
        return ids;
    }
}
