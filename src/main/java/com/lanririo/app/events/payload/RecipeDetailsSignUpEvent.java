package com.lanririo.app.events.payload;

/**
 * Sign-up callback of recipe details, to continue adding a favorite or showing the steps.
 */
public class RecipeDetailsSignUpEvent extends SignUpCallbackEvent {
}
