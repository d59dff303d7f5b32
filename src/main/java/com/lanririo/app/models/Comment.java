package com.lanririo.app.models;

/**
 * Comment given by a user to a recipe.
 */
public class Comment extends BaseModel {

    // Id of the selected recipe
    private Integer RecipeId;

    // Score of the recipe given by User
    private Integer Score;

    // Comment text given by User
    private String CommentText;

    // User full name
    private String UserFullName;

    // Comment Id
    private Integer Id;

    /**
     * default constructor
     *
     * <pre>
     *     {@code Comment comment = new Comment();}
     * </pre>
     */
    public Comment() {
    }

    /**
     * constructor with parameters, given the required fields.
     * @param recipeId Id of the selected recipe
     * @param score Score of the recipe given by User
     * @param commentText Comment text given by User.
     */
    public Comment(Integer recipeId, Integer score, String commentText) {
        // Id and UserFullName stay null here. Per the getter docs, Id is null for comments created
        // locally.
        this.RecipeId = recipeId;
        this.Score = score;
        this.CommentText = commentText;
    }

    /**
     * get method
     * @return Comment text
     */
    public String getCommentText() {
        return CommentText;
    }

    /**
     * get method
     * @return Comment Id. It could be null in case the object was created locally.
     */
    public Integer getId() {
        // A null Id marks a comment that was created locally rather than received.
        return Id;
    }

    /**
     * get method
     * @return RecipeId
     */
    public Integer getRecipeId() {
        return RecipeId;
    }

    /**
     * get method
     * @return Score
     */
    public Integer getScore() {
        return Score;
    }

    /**
     * get method
     * @return User full name
     */
    public String getUserFullName() {
        return UserFullName;
    }

    /**
     * set method
     * @param commentText Comment text
     */
    public void setCommentText(String commentText) {
        CommentText = commentText;
    }

    /**
     * set method
     * @param id Comment Id
     */
    public void setId(Integer id) {
        Id = id;
    }

    /**
     * set method
     * @param recipeId Recipe Id
     */
    public void setRecipeId(Integer recipeId) {
        RecipeId = recipeId;
    }

    /**
     * set method
     * @param score Score
     */
    public void setScore(Integer score) {
        Score = score;
    }

    /**
     * set method
     * @param userFullName User full name
     */
    public void setUserFullName(String userFullName) {
        UserFullName = userFullName;
    }

    /**
     * @return String text representing {@link Comment} object.
     */
    @Override
    public String toString() {
        // UserFullName is left out of this text form.
        return "Comment{" +
                "Id=" + Id +
                ", RecipeId=" + RecipeId +
                ", Score=" + Score +
                ", CommentText='" + CommentText + '\'' +
                '}';
    }
}
