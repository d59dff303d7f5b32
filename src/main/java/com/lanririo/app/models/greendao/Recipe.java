/*
 * Holds one recipe's data, read from JSON through Jackson and persisted through greenDAO, and
 * loads its ingredients and steps from their own tables on demand. Once __setDaoSession attaches a
 * session, getIngredients and getSteps query IngredientDao and StepDao by RecipeId on first access
 * and cache the list until the matching reset call clears it. delete, update and refresh forward
 * to the RecipeDao from that same session and throw DaoException while the entity is detached.
 * Tags and Comments are plain fields filled only through their setters.
 */
package com.lanririo.app.models.greendao;

import com.lanririo.app.models.BaseModel;
import com.lanririo.app.models.Comment;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Input properties with no matching field are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Recipe extends BaseModel implements Serializable {

    /**
     * Passed as the recipe id to the ingredient and step queries; a loaded list stays cached even
     * if this id changes later, until the matching reset call.
     */
    private Long RecipeId;

    private String RecipeTitle;
    private String RecipeSubTitle;
    private Integer PreparationTime;
    private Integer CookingTime;
    private String RecipeDescription;
    private String InterestingFact;
    private Integer Calorie;
    private String CountryName;
    private String RecipePicURL;
    private String RecipeIngURL;
    private String ChefName;
    private Integer Price;
    private Integer MinimumOrderCount;
    private String selectedWeek;
    private Integer ViewOrder;
    private Integer OrderStep;
    /**
     * UserPoints and UserPointCount are not taken by the full constructor, so only their setters
     * fill them.
     */
    private Double UserPoints;
    private Integer UserPointCount;


    /**
     * Null means not loaded yet; getIngredients fills it and resetIngredients sets it back to
     * null.
     */
    private List<Ingredient> Ingredients;

    private List<Step> Steps;

    /**
     * No code here loads this from the database; only setTags fills it.
     */
    private List<RecipeTag> Tags;

    private List<Comment> Comments;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient RecipeDao myDao;

    /**
     * Leaves every field null, which lets Jackson create the object before setting properties.
     */
    public Recipe() {
    }

    /**
     * Takes the 17 scalar columns in table order; UserPoints, UserPointCount and the four lists
     * stay null.
     */
    public Recipe(Long RecipeId, String RecipeTitle, String RecipeSubTitle, Integer PreparationTime, Integer CookingTime, String RecipeDescription, String InterestingFact, Integer Calorie, String CountryName, String RecipePicURL, String RecipeIngURL, String ChefName, Integer Price, Integer MinimumOrderCount, String selectedWeek, Integer ViewOrder, Integer OrderStep) {
        this.RecipeId = RecipeId;
        this.RecipeTitle = RecipeTitle;
        this.RecipeSubTitle = RecipeSubTitle;
        this.PreparationTime = PreparationTime;
        this.CookingTime = CookingTime;
        this.RecipeDescription = RecipeDescription;
        this.InterestingFact = InterestingFact;
        this.Calorie = Calorie;
        this.CountryName = CountryName;
        this.RecipePicURL = RecipePicURL;
        this.RecipeIngURL = RecipeIngURL;
        this.ChefName = ChefName;
        this.Price = Price;
        this.MinimumOrderCount = MinimumOrderCount;
        this.selectedWeek = selectedWeek;
        this.ViewOrder = ViewOrder;
        this.OrderStep = OrderStep;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Both references are set together, so the relation getters, which check daoSession, and
        // delete, update and refresh, which check myDao, agree on whether the entity is attached;
        // passing null detaches it.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRecipeDao() : null;
    }

    public Long getRecipeId() {
        return RecipeId;
    }

    public void setRecipeId(Long RecipeId) {
        this.RecipeId = RecipeId;
    }

    public String getRecipeTitle() {
        return RecipeTitle;
    }

    public void setRecipeTitle(String RecipeTitle) {
        this.RecipeTitle = RecipeTitle;
    }

    public String getRecipeSubTitle() {
        return RecipeSubTitle;
    }

    public void setRecipeSubTitle(String RecipeSubTitle) {
        this.RecipeSubTitle = RecipeSubTitle;
    }

    public Integer getPreparationTime() {
        return PreparationTime;
    }

    public void setPreparationTime(Integer PreparationTime) {
        this.PreparationTime = PreparationTime;
    }

    public Integer getCookingTime() {
        return CookingTime;
    }

    public void setCookingTime(Integer CookingTime) {
        this.CookingTime = CookingTime;
    }

    public String getRecipeDescription() {
        return RecipeDescription;
    }

    public void setRecipeDescription(String RecipeDescription) {
        this.RecipeDescription = RecipeDescription;
    }

    public String getInterestingFact() {
        return InterestingFact;
    }

    public void setInterestingFact(String InterestingFact) {
        this.InterestingFact = InterestingFact;
    }

    public Integer getCalorie() {
        return Calorie;
    }

    public void setCalorie(Integer Calorie) {
        this.Calorie = Calorie;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String CountryName) {
        this.CountryName = CountryName;
    }

    public String getRecipePicURL() {
        return RecipePicURL;
    }

    public void setRecipePicURL(String RecipePicURL) {
        this.RecipePicURL = RecipePicURL;
    }

    public String getRecipeIngURL() {
        return RecipeIngURL;
    }

    public void setRecipeIngURL(String RecipeIngURL) {
        this.RecipeIngURL = RecipeIngURL;
    }

    public String getChefName() {
        return ChefName;
    }

    public void setChefName(String ChefName) {
        this.ChefName = ChefName;
    }

    public Integer getPrice() {
        return Price;
    }

    public void setPrice(Integer Price) {
        this.Price = Price;
    }

    public Integer getMinimumOrderCount() {
        return MinimumOrderCount;
    }

    public void setMinimumOrderCount(Integer MinimumOrderCount) {
        this.MinimumOrderCount = MinimumOrderCount;
    }

    public String getSelectedWeek() {
        return selectedWeek;
    }

    public void setSelectedWeek(String selectedWeek) {
        this.selectedWeek = selectedWeek;
    }

    public Integer getViewOrder() {
        return ViewOrder;
    }

    public void setViewOrder(Integer ViewOrder) {
        this.ViewOrder = ViewOrder;
    }

    public Integer getOrderStep() {
        return OrderStep;
    }

    public void setOrderStep(Integer OrderStep) {
        this.OrderStep = OrderStep;
    }

    public Double getUserPoints() {
        return UserPoints;
    }

    public void setUserPoints(Double UserPoints) {
        this.UserPoints = UserPoints;
    }

    public Integer getUserPointCount() {
        return UserPointCount;
    }

    public void setUserPointCount(Integer UserPointCount) {
        this.UserPointCount = UserPointCount;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Ingredient> getIngredients() {
        // The database is queried only while the list is null; a loaded list, even an empty one,
        // is returned as it is until resetIngredients is called.
        if (Ingredients == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            IngredientDao targetDao = daoSession.getIngredientDao();
            // The query runs outside the lock, so two threads reaching here on first access may
            // both query.
            List<Ingredient> IngredientsNew = targetDao._queryRecipe_Ingredients(RecipeId);
            synchronized (this) {
                // The check is repeated under the lock so the first stored list is kept and both
                // callers end up with the same list object.
                if (Ingredients == null) {
                    Ingredients = IngredientsNew;
                }
            }
        }
        return Ingredients;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetIngredients() {
        // The next getIngredients call queries again; a list already returned to a caller is left
        // as it was.
        Ingredients = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Step> getSteps() {
        // Same lazy load as getIngredients, reading through StepDao by RecipeId and throwing while
        // detached.
        if (Steps == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            StepDao targetDao = daoSession.getStepDao();
            List<Step> StepsNew = targetDao._queryRecipe_Steps(RecipeId);
            synchronized (this) {
                if (Steps == null) {
                    Steps = StepsNew;
                }
            }
        }
        return Steps;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetSteps() {
        // The next getSteps call runs a fresh step query.
        Steps = null;
    }

    /**
     * Returns whatever setTags stored, or null if nothing did; no database lookup happens here.
     */
    public List<RecipeTag> getTags() {
        return Tags;
    }

    public void setTags(List<RecipeTag> Tags) {
        this.Tags = Tags;
    }

    /**
     * Like Tags, this is held only in memory and filled by setComments.
     */
    public List<Comment> getComments() {
        return Comments;
    }

    public void setComments(List<Comment> Comments) {
        this.Comments = Comments;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao stays null until __setDaoSession receives a session, so a recipe made by a
        // constructor and never attached throws here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values back to its row through RecipeDao.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the field values from the database into this object, overwriting changes that
        // were not saved.
        myDao.refresh(this);
    }

}
